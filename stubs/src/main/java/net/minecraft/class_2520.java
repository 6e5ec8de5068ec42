// Stand-in for Minecraft 1.20.1's NbtElement (class_2520) and its primitive tags, for building and running the mod without the game.
package net.minecraft;

import java.util.Arrays;

public interface class_2520 {
    byte getType();

    class_2520 copy();

    record NbtByte(byte value) implements class_2520 {
        public byte getType() { return 1; }
        public class_2520 copy() { return this; }
        public String toString() { return value + "b"; }
    }

    record NbtInt(int value) implements class_2520 {
        public byte getType() { return 3; }
        public class_2520 copy() { return this; }
        public String toString() { return String.valueOf(value); }
    }

    record NbtLong(long value) implements class_2520 {
        public byte getType() { return 4; }
        public class_2520 copy() { return this; }
        public String toString() { return value + "L"; }
    }

    record NbtString(String value) implements class_2520 {
        public byte getType() { return 8; }
        public class_2520 copy() { return this; }
        public String toString() { return quote(value); }
    }

    record NbtIntArray(int[] value) implements class_2520 {
        public byte getType() { return 11; }
        public class_2520 copy() { return new NbtIntArray(value.clone()); }
        public boolean equals(Object o) { return o instanceof NbtIntArray a && Arrays.equals(value, a.value); }
        public int hashCode() { return Arrays.hashCode(value); }
        public String toString() {
            StringBuilder sb = new StringBuilder("[I;");
            for (int i = 0; i < value.length; i++) sb.append(i > 0 ? "," : "").append(value[i]);
            return sb.append(']').toString();
        }
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
