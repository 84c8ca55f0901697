// Stand-in for Minecraft: any() has each property at its first value.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public record StateDefinition<O, S>(S any) {
    public static class Builder<O, S> {
        public final Map<EnumProperty<?>, Object> values = new HashMap<>();
        public Builder<O, S> add(EnumProperty<?>... properties) { for (EnumProperty<?> property : properties) values.put(property, property.type().getEnumConstants()[0]); return this; }
    }
}
