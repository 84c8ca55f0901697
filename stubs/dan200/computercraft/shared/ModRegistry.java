// Stand-in for CC:Tweaked: the computercraft:terminal_size component.
package dan200.computercraft.shared;

import dan200.computercraft.shared.computer.core.TerminalSize;
import java.util.function.Supplier;
import net.minecraft.core.component.DataComponentType;

public final class ModRegistry {
    public static final class DataComponents {
        private static final DataComponentType<TerminalSize> SIZE = new DataComponentType<>();
        public static final Supplier<DataComponentType<TerminalSize>> TERMINAL_SIZE = () -> SIZE;
    }
}
