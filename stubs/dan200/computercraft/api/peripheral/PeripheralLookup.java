// Stand-in for CC:Tweaked.
package dan200.computercraft.api.peripheral;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.minecraft.core.Direction;

public final class PeripheralLookup {
    private static final BlockApiLookup<IPeripheral, Direction> LOOKUP = new BlockApiLookup<>();
    public static BlockApiLookup<IPeripheral, Direction> get() { return LOOKUP; }
}
