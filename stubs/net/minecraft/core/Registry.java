// Stand-in for Minecraft; nothing here reads the entries back, so none are kept.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { return value; }
}
