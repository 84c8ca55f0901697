// Stand-in for Fabric: the client's menu is made from the opening data, through the codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public record ExtendedScreenHandlerType<T extends AbstractContainerMenu, D>(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) implements MenuType<T> {
    public interface ExtendedFactory<T extends AbstractContainerMenu, D> { T create(int containerId, Inventory inventory, D data); }

    /**
     * Runs the codec in memory at once; Fabric sends the encoded data to the client in a packet.
     */
    public T create(int containerId, Inventory inventory, Object data) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, (D) data);
        return factory.create(containerId, inventory, codec.decode(buffer));
    }
}
