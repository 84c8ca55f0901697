/*
 * Holds a terminal grid for a block, turns player input into peripheral events, and pushes
 * terminal snapshots to players who have its menu open. The terminal's change callback only raises
 * a flag. serverTick clears that flag once per tick, marks the block dirty, and sends one snapshot
 * to each viewer whose open menu is a TerminalMenu. Size is carried by item data components on
 * placement and pickup, and by NBT width and height keys on save and load. When either is read
 * back, it passes through resizeTerminal, which replaces the terminal and drops its contents. The
 * peripheral is built on first use and reused for every later event.
 */
package com.fennotec.ccterminals;

import com.fennotec.ccterminals.compat.GraphicsCompat;
import com.fennotec.ccterminals.network.InputType;
import com.fennotec.ccterminals.network.TerminalStatePacket;

import dan200.computercraft.shared.ModRegistry;
import dan200.computercraft.shared.computer.core.TerminalSize;
import dan200.computercraft.shared.computer.terminal.NetworkedTerminal;
import dan200.computercraft.shared.computer.terminal.TerminalState;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Block entity for the terminal blocks. Owns the {@link NetworkedTerminal}, the lazily created
 * {@link TerminalPeripheral}, and the set of viewers whose open {@link TerminalMenu} needs state updates.
 */
public class TerminalBlockEntity extends BlockEntity implements ExtendedScreenHandlerFactory<TerminalContainerData> {
    private static final String NBT_WIDTH = "TermWidth";
    private static final String NBT_HEIGHT = "TermHeight";

    private final boolean colour;
    private NetworkedTerminal terminal;
    @Nullable private TerminalPeripheral peripheral;
    /**
     * Set by each terminal's change callback and cleared by getAndSet in serverTick, so many
     * changes within one tick produce a single broadcast.
     */
    private final AtomicBoolean terminalChanged = new AtomicBoolean(false);
    /**
     * Filled by TerminalMenu's server constructor and emptied by its removed hook. serverTick also
     * prunes players who disconnected or whose open menu is no longer a TerminalMenu.
     */
    private final Set<ServerPlayer> viewers = new HashSet<>();
    /**
     * Current terminal dimensions. Initialised from config and carried on the item stack via the
     * terminal size data component.
     */
    private int termWidth = CCTerminalsConfig.terminalWidth();
    private int termHeight = CCTerminalsConfig.terminalHeight();

    public TerminalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, boolean colour) {
        super(type, pos, state);
        this.colour = colour;
        // Built at the configured size, the same values termWidth and termHeight start with, so
        // resizeTerminal treats the terminal as already correct until a different size arrives.
        this.terminal = new NetworkedTerminal(CCTerminalsConfig.terminalWidth(), CCTerminalsConfig.terminalHeight(),
                colour, () -> this.terminalChanged.set(true));
    }

    public boolean isColour() {
        return this.colour;
    }

    public int getTermWidth() {
        return this.termWidth;
    }

    public int getTermHeight() {
        return this.termHeight;
    }

    public NetworkedTerminal getTerminal() {
        return this.terminal;
    }

    /**
     * Resizes the terminal to the given dimensions, replacing the backing {@link NetworkedTerminal}. Any existing
     * content is discarded. No-op if the dimensions are already correct.
     */
    private void resizeTerminal(int width, int height) {
        // Returning early keeps the existing terminal and its content. For example, loading a
        // 51x19 tag into a 51x19 terminal leaves it in place for readFromNBT to fill.
        if (width == this.termWidth && height == this.termHeight) {
            return;
        }
        this.termWidth = width;
        this.termHeight = height;
        // The replacement gets its own change callback bound to the same flag; anything shown on
        // the old terminal is gone.
        this.terminal = new NetworkedTerminal(this.termWidth, this.termHeight, this.colour, () -> this.terminalChanged.set(true));
        // Forces a broadcast next tick so viewers see the blank, resized terminal even if nothing
        // writes to it.
        this.terminalChanged.set(true);
        setChanged();
    }

    /**
     * The attached peripheral, created on first access.
     */
    public TerminalPeripheral peripheral() {
        if (this.peripheral == null) {
            this.peripheral = new TerminalPeripheral(this);
        }
        return this.peripheral;
    }

    public void addViewer(ServerPlayer player) {
        this.viewers.add(player);
    }

    public void removeViewer(ServerPlayer player) {
        this.viewers.remove(player);
    }

    /**
     * Server-tick hook: prunes disconnected viewers, sends the terminal's state to the viewers, and
     * syncs the blink state to the block state.
     */
    public void serverTick() {
        // Pruning before sending means packets only go to players who still have a terminal menu
        // open.
        this.viewers.removeIf(player -> player.hasDisconnected() || !(player.containerMenu instanceof TerminalMenu));
        if (this.terminalChanged.getAndSet(false)) {
            setChanged();
            if (!this.viewers.isEmpty()) {
                final TerminalState state;
                // beginBroadcast and endBroadcast bracket the snapshot; the finally block makes
                // sure endBroadcast runs even if create throws.
                GraphicsCompat.beginBroadcast();
                try {
                    state = TerminalState.create(this.terminal);
                } finally {
                    GraphicsCompat.endBroadcast();
                }
                // A null snapshot skips sending, and since the flag is already cleared, nothing is
                // resent until the terminal changes again.
                if (state != null) {
                    for (ServerPlayer viewer : this.viewers) {
                        // Re-checked per viewer so the packet carries that player's own menu
                        // containerId, letting the client match it to the open menu.
                        if (viewer.containerMenu instanceof TerminalMenu menu) {
                            TerminalStatePacket packet = new TerminalStatePacket(menu.containerId, state);
                            CCTerminals.sendToPlayer.accept(viewer, packet);
                        }
                    }
                }
            }
        }
        // The cursor blink flag is mirrored into the block state. Writing only when it differs
        // avoids a block update on every tick.
        final TerminalDisplayState desiredState = this.terminal.getCursorBlink() ? TerminalDisplayState.BLINKING : TerminalDisplayState.ON;
        if (getBlockState().getValue(TerminalBlock.STATE) != desiredState) {
            this.level.setBlockAndUpdate(this.worldPosition, getBlockState().setValue(TerminalBlock.STATE, desiredState));
        }
    }

    /**
     * Applies one player input action, firing the matching event on the attached peripheral.
     */
    public void handleInput(InputType type, int arg1, int arg2, int arg3, String textArg) {
        final TerminalPeripheral periph = peripheral();
        switch (type) {
            // Mouse events are only fired for colour terminals.
            case MOUSE_CLICK:
                if (this.colour) {
                    periph.fireEventWithSide("terminal_mouse_click", arg1, arg2, arg3);
                }
                break;
            case MOUSE_DRAG:
                if (this.colour) {
                    periph.fireEventWithSide("terminal_mouse_drag", arg1, arg2, arg3);
                }
                break;
            case MOUSE_UP:
                if (this.colour) {
                    periph.fireEventWithSide("terminal_mouse_up", arg1, arg2, arg3);
                }
                break;
            case MOUSE_SCROLL:
                if (this.colour) {
                    periph.fireEventWithSide("terminal_mouse_scroll", arg1, arg2, arg3);
                }
                break;
            case KEY_DOWN:
                // A non-zero arg2 marks a repeated press and is passed to the event as a boolean.
                periph.fireEventWithSide("terminal_key", arg1, arg2 != 0);
                break;
            case KEY_UP:
                periph.fireEventWithSide("terminal_key_up", arg1);
                break;
            case CHAR:
                // The cast keeps only the low 16 bits of arg1, so each event carries exactly one
                // UTF-16 unit.
                periph.fireEventWithSide("terminal_char", String.valueOf((char) arg1));
                break;
            case PASTE:
                periph.fireEventWithSide("terminal_paste", textArg);
                break;
            case TERMINATE:
                periph.fireEventWithSide("terminal_terminate");
                break;
            default:
                break;
        }
    }

    @Override
    public Component getDisplayName() {
        // The translation key is chosen by colour, so normal and advanced terminals show different
        // titles.
        return Component.translatable(this.colour ? "block.ccterminals.terminal_advanced" : "block.ccterminals.terminal_normal");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        // The TerminalMenu server constructor registers the opening player as a viewer of this
        // block.
        return new TerminalMenu(containerId, playerInv, this);
    }

    @Override
    public TerminalContainerData getScreenOpeningData(ServerPlayer player) {
        // The opening data carries a full snapshot, so the client menu starts with the current
        // contents before any tick broadcast arrives.
        return new TerminalContainerData(this.colour, TerminalState.create(this.terminal));
    }

    /*---------------------------------------------------- LIFECYCLE ----------------------------------------------------*/

    /**
     * Reads the terminal dimensions from the item stack's terminal size data component and resizes the
     * terminal to match.
     */
    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);

        // With no size component the terminal keeps whatever size it already has.
        TerminalSize size = componentInput.get(ModRegistry.DataComponents.TERMINAL_SIZE.get());
        if (size != null) {
            resizeTerminal(size.width(), size.height());
        }
    }

    /**
     * Writes the terminal's dimensions into the block-entity component set, pairing with
     * {@link #applyImplicitComponents}. Only writes the component when the size differs from the configured default.
     */
    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        super.collectImplicitComponents(builder);
        TerminalSize defaultSize = new TerminalSize(CCTerminalsConfig.terminalWidth(), CCTerminalsConfig.terminalHeight());
        TerminalSize currentSize = new TerminalSize(this.termWidth, this.termHeight);
        // The default size is left out. For example, with a 51x19 config and a 51x19 block nothing
        // is written, so the dropped item carries no size and a block placed from it starts at the
        // configured size.
        if (!currentSize.equals(defaultSize)) {
            builder.set(ModRegistry.DataComponents.TERMINAL_SIZE.get(), currentSize);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Dimensions are stored next to the content so loadAdditional can size the grid before
        // reading it.
        tag.putInt(NBT_WIDTH, this.termWidth);
        tag.putInt(NBT_HEIGHT, this.termHeight);
        terminal.writeToNBT(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Restore terminal dimensions before reading content.
        if (tag.contains(NBT_WIDTH) && tag.contains(NBT_HEIGHT)) {
            resizeTerminal(tag.getInt(NBT_WIDTH), tag.getInt(NBT_HEIGHT));
        }
        // Without both size keys, content is read into the terminal at its current size.
        terminal.readFromNBT(tag);
    }

}
