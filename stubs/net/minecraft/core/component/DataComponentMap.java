// Stand-in for Minecraft.
package net.minecraft.core.component;

import java.util.*;

public record DataComponentMap(Map<DataComponentType<?>, Object> components) {
    public static Builder builder() { return new Builder(); }
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        /**
         * A null value makes build throw here; Minecraft's builder removes the component instead.
         */
        public <T> Builder set(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public DataComponentMap build() { return new DataComponentMap(Map.copyOf(components)); }
    }
}
