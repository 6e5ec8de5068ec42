// Stand-in for Minecraft 1.20.1's NbtIo (class_2507), for building and running the mod without the game.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class class_2507 {
    private class_2507() {}

    public static void write(class_2487 nbt, Path file) throws IOException {
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            writePayload(nbt, out);
        }
    }

    public static class_2487 read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound: " + file);
            in.readUTF();
            return (class_2487) readPayload(10, in);
        }
    }

    private static void writePayload(class_2520 e, DataOutput out) throws IOException {
        if (e instanceof class_2520.NbtByte b) out.writeByte(b.value());
        else if (e instanceof class_2520.NbtInt i) out.writeInt(i.value());
        else if (e instanceof class_2520.NbtLong l) out.writeLong(l.value());
        else if (e instanceof class_2520.NbtString s) out.writeUTF(s.value());
        else if (e instanceof class_2520.NbtIntArray a) {
            out.writeInt(a.value().length);
            for (int v : a.value()) out.writeInt(v);
        } else if (e instanceof class_2499 l) {
            out.writeByte(l.getElementType());
            out.writeInt(l.size());
            for (class_2520 x : l) writePayload(x, out);
        } else if (e instanceof class_2487 c) {
            for (String k : c.method_10541()) {
                class_2520 v = c.get(k);
                out.writeByte(v.getType());
                out.writeUTF(k);
                writePayload(v, out);
            }
            out.writeByte(0);
        } else throw new IOException("Unknown tag " + e);
    }

    private static class_2520 readPayload(int type, DataInput in) throws IOException {
        switch (type) {
            case 1: return new class_2520.NbtByte(in.readByte());
            case 3: return new class_2520.NbtInt(in.readInt());
            case 4: return new class_2520.NbtLong(in.readLong());
            case 8: return new class_2520.NbtString(in.readUTF());
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new class_2520.NbtIntArray(a);
            }
            case 9: {
                int t = in.readByte(), n = in.readInt();
                class_2499 l = new class_2499();
                for (int i = 0; i < n; i++) l.add(readPayload(t, in));
                return l;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (int t; (t = in.readByte()) != 0; ) {
                    String k = in.readUTF();
                    c.method_10566(k, readPayload(t, in));
                }
                return c;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
