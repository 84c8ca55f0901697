// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();
    public boolean contains(String key) { return tags.containsKey(key); }
    public void putInt(String key, int value) { tags.put(key, value); }
    /**
     * Reads back only stored ints; Minecraft also reads other numeric tags, a stored boolean among
     * them.
     */
    public int getInt(String key) { return tags.get(key) instanceof Integer value ? value : 0; }
    public void putBoolean(String key, boolean value) { tags.put(key, value); }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Boolean value && value; }
    public void putString(String key, String value) { tags.put(key, value); }
    public String getString(String key) { return tags.get(key) instanceof String value ? value : ""; }
}
