// Stand-in for Minecraft 1.20.1's NbtCompound (class_2487), for building and running the mod without the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte getType() { return 10; }

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10569(String key, int value) { entries.put(key, new NbtInt(value)); }
    public void method_10544(String key, long value) { entries.put(key, new NbtLong(value)); }
    public void method_10582(String key, String value) { entries.put(key, new NbtString(value)); }
    public void method_10567(String key, byte value) { entries.put(key, new NbtByte(value)); }
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }

    public void method_25927(String key, UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        entries.put(key, new NbtIntArray(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public int method_10550(String key) { return entries.get(key) instanceof NbtInt v ? v.value() : 0; }
    public long method_10537(String key) { return entries.get(key) instanceof NbtLong v ? v.value() : 0L; }
    public String method_10558(String key) { return entries.get(key) instanceof NbtString v ? v.value() : ""; }
    public byte method_10571(String key) { return entries.get(key) instanceof NbtByte v ? v.value() : 0; }
    public boolean method_10577(String key) { return method_10571(key) != 0; }

    public UUID method_25926(String key) {
        if (!method_25928(key)) return new UUID(0L, 0L);
        int[] a = ((NbtIntArray) entries.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean method_25928(String key) { return entries.get(key) instanceof NbtIntArray a && a.value().length == 4; }

    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String key, int elementType) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getElementType() == elementType) ? l : new class_2499();
    }

    public class_2520 get(String key) { return entries.get(key); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public Set<String> method_10541() { return entries.keySet(); }
    public void method_10551(String key) { entries.remove(key); }
    public boolean isEmpty() { return entries.isEmpty(); }

    public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    public boolean equals(Object o) { return o instanceof class_2487 c && entries.equals(c.entries); }
    public int hashCode() { return entries.hashCode(); }

    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "")
                .append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2520.quote(k)).append(':').append(v));
        return sb.append('}').toString();
    }
}
