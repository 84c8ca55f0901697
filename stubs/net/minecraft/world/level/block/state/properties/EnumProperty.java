// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public record EnumProperty<T extends Enum<T> & StringRepresentable>(String name, Class<T> type) {
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type) { return new EnumProperty<>(name, type); }
}
