package com.fennotec.ccterminals;

import com.fennotec.ccgraphics.duck.IGraphicsTerminal;
import com.fennotec.ccterminals.network.InputType;

import dan200.computercraft.core.terminal.Terminal;
import dan200.computercraft.core.util.StringUtil;
import dan200.computercraft.shared.computer.terminal.NetworkedTerminal;
import dan200.computercraft.shared.computer.terminal.TerminalState;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Container menu for the terminal blocks. The same class serves both sides:
 *
 * <ul>
 *   <li><b>Server</b> - built from a placed {@link TerminalBlockEntity}.</li>
 *   <li><b>Client</b> - built from received {@link TerminalContainerData} and synced terminal states.</li>
 * </ul>
 */
public class TerminalMenu extends AbstractContainerMenu {
    /**
     * Assigned from outside this file and must be set before either constructor runs, because
     * super receives it.
     */
    public static @Nullable MenuType<TerminalMenu> TYPE;

    /**
     * Whether the optional CCGraphics mod is installed. Guards every use of {@link GraphicsBridge} so its
     * classes are only loaded when the mod is present.
     */
    private static final boolean GRAPHICS_PRESENT;

    static {
        boolean present;
        try {
            // initialize is false, so the lookup only checks that the class exists without running
            // its static initialisers.
            Class.forName("com.fennotec.ccgraphics.duck.IGraphicsTerminal", false, TerminalMenu.class.getClassLoader());
            present = true;
        } catch (ClassNotFoundException | LinkageError ignored) {
            present = false;
        }
        GRAPHICS_PRESENT = present;
    }

    @Nullable private final TerminalBlockEntity blockEntity;
    @Nullable private final NetworkedTerminal clientTerminal;
    /** Server-side input handler; {@code null} on the client. */
    @Nullable private final ServerInput input;
    private final boolean colour;

    /**
     * Server-side constructor.
     *
     * @param playerInv The player's inventory; its player is registered as a viewer on the server.
     */
    public TerminalMenu(int containerId, Inventory playerInv, TerminalBlockEntity blockEntity) {
        super(TYPE, containerId);
        this.blockEntity = blockEntity;
        this.clientTerminal = null;
        this.colour = blockEntity.isColour();
        this.input = new ServerInput(blockEntity);
        // Only a ServerPlayer is registered, so a menu built with any other player never receives
        // state packets.
        if (playerInv.player instanceof ServerPlayer sp) {
            blockEntity.addViewer(sp);
        }
    }

    /**
     * Client-side constructor, built from the server-sent {@link TerminalContainerData}.
     *
     * @param playerInv The player's inventory - unused.
     */
    public TerminalMenu(int containerId, Inventory playerInv, TerminalContainerData data) {
        super(TYPE, containerId);
        this.blockEntity = null;
        this.colour = data.colour();
        // The client mirror starts from the state sent when the menu opens, and updateTerminal
        // keeps it current afterwards.
        this.clientTerminal = data.terminal().create();
        this.input = null;
    }

    @Nullable
    public TerminalBlockEntity getBlockEntity() { return blockEntity; }

    /** Whether this is a colour terminal. */
    public boolean isColour() { return colour; }

    /**
     * The terminal rendered by this menu - on the client, the mirror updated via {@link #updateTerminal(TerminalState)}; on the server,
     * the {@link NetworkedTerminal} owned by the block entity.
     */
    public NetworkedTerminal getTerminal() {
        if (clientTerminal != null) return clientTerminal;
        if (blockEntity != null) return blockEntity.getTerminal();
        // Unreachable from either constructor, because each one sets one of the two sources.
        throw new IllegalStateException("No terminal available");
    }

    /**
     * Updates the client-side mirror of the terminal with a synced terminal state. No-op on the server.
     */
    public void updateTerminal(TerminalState state) {
        if (clientTerminal != null) {
            state.apply(clientTerminal);
        }
    }

    /**
     * Routes one input action to the server-side input handler.
     */
    public void handleInput(InputType type, int arg1, int arg2, int arg3, String textArg) {
        // Client-built menus have no ServerInput; drop the input.
        if (input != null) {
            input.handle(type, arg1, arg2, arg3, textArg);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) {
        // Always false on the client, where blockEntity is null. On the server the player must
        // stay within 8 blocks (a squared distance of 64) of the block centre.
        return blockEntity != null && !blockEntity.isRemoved()
                && player.distanceToSqr(Vec3.atCenterOf(blockEntity.getBlockPos())) <= 8 * 8;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (blockEntity != null && player instanceof ServerPlayer sp) blockEntity.removeViewer(sp);
        // Releasing held inputs when the menu closes stops the computer from seeing a key or
        // button that stays pressed forever.
        if (input != null) input.close();
    }

    /** Bounds used to clamp mouse coordinates - text-grid cells, or pixels when graphics mode is active. */
    private record MouseBounds(int min, int maxX, int maxY) {
        /**
         * Clamping is inclusive at both ends; for a 51x19 text grid, x=0 becomes 1 and x=60
         * becomes 51.
         */
        int clampX(int x) { return Math.min(Math.max(x, min), maxX); }
        int clampY(int y) { return Math.min(Math.max(y, min), maxY); }
    }

    /**
     * Server-side input handler that filters raw client input, tracks held keys and the pressed mouse
     * button, clamps mouse coordinates (pixel coordinates when CCGraphics is active) and forwards the
     * result to the block entity. Mouse input is only accepted for colour terminals.
     */
    private static final class ServerInput {
        /**
         * Caps the set so a client cannot grow it without limit; a key already held can still
         * repeat once the cap is reached.
         */
        private static final int MAX_KEYS_DOWN = 256;

        private final TerminalBlockEntity blockEntity;
        private final boolean mouseSupport;

        private final Set<Integer> keysDown = new HashSet<>(4);
        private int lastMouseX, lastMouseY;
        private int lastMouseDown = -1;

        ServerInput(TerminalBlockEntity blockEntity) {
            this.blockEntity = blockEntity;
            this.mouseSupport = blockEntity.isColour();
        }

        void handle(InputType type, int arg1, int arg2, int arg3, String textArg) {
            switch (type) {
                case KEY_DOWN -> keyDown(arg1, arg2 != 0);
                case KEY_UP -> keyUp(arg1);
                case CHAR -> charTyped(arg1);
                case PASTE -> paste(textArg);
                case MOUSE_CLICK -> mouseClick(arg1, arg2, arg3);
                case MOUSE_UP -> mouseUp(arg1, arg2, arg3);
                case MOUSE_DRAG -> mouseDrag(arg1, arg2, arg3);
                case MOUSE_SCROLL -> mouseScroll(arg1, arg2, arg3);
                // Forwarded as-is to the block entity.
                case TERMINATE -> blockEntity.handleInput(InputType.TERMINATE, 0, 0, 0, "");
                default -> {}
            }
        }

        private void keyDown(int key, boolean repeat) {
            if (key < 0) return;
            // A new key is dropped once the cap is reached; a key that is already held still
            // passes.
            if (this.keysDown.size() >= MAX_KEYS_DOWN && !this.keysDown.contains(key)) return;
            this.keysDown.add(key);
            // repeat flag: 1 = repeated press, 0 = fresh press
            this.blockEntity.handleInput(InputType.KEY_DOWN, key, repeat ? 1 : 0, 0, "");
        }

        private void keyUp(int key) {
            if (key < 0) return;
            this.keysDown.remove(key);
            this.blockEntity.handleInput(InputType.KEY_UP, key, 0, 0, "");
        }

        private void charTyped(int chr) {
            if (StringUtil.isTypableChar(chr)) {
                this.blockEntity.handleInput(InputType.CHAR, chr, 0, 0, "");
            }
        }

        private void paste(String contents) {
            // At most the first 512 chars are scanned. Chars above 0xFF are skipped silently, and
            // the first untypable char at or below 0xFF ends the paste.
            int length = Math.min(contents.length(), 512);
            StringBuilder out = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                char c = contents.charAt(i);
                if (c <= 0xFF) {
                    if (!StringUtil.isTypableChar(c)) break;
                    out.append(c);
                }
            }
            // An empty result fires no event, including when the paste begins with an untypable
            // char.
            if (out.isEmpty()) return;
            this.blockEntity.handleInput(InputType.PASTE, 0, 0, 0, out.toString());
        }

        private void mouseClick(int button, int x, int y) {
            // Only buttons 1 to 3 are accepted. The button is recorded as held only after the
            // click has been forwarded.
            if (!this.mouseSupport || button < 1 || button > 3) return;
            MouseBounds bounds = mouseBounds();
            this.lastMouseX = bounds.clampX(x);
            this.lastMouseY = bounds.clampY(y);
            this.blockEntity.handleInput(InputType.MOUSE_CLICK, button, this.lastMouseX, this.lastMouseY, "");
            this.lastMouseDown = button;
        }

        private void mouseUp(int button, int x, int y) {
            if (!this.mouseSupport || button < 1 || button > 3) return;
            MouseBounds bounds = mouseBounds();
            this.lastMouseX = bounds.clampX(x);
            this.lastMouseY = bounds.clampY(y);
            // A release fires only for the button recorded as held, so a stray or duplicate
            // release is dropped; the position is still updated.
            if (this.lastMouseDown == button) {
                this.blockEntity.handleInput(InputType.MOUSE_UP, button, this.lastMouseX, this.lastMouseY, "");
                this.lastMouseDown = -1;
            }
        }

        private void mouseDrag(int button, int x, int y) {
            if (!this.mouseSupport || button < 1 || button > 3) return;
            MouseBounds bounds = mouseBounds();
            int clampedX = bounds.clampX(x);
            int clampedY = bounds.clampY(y);
            // Only forward the move if this button is down and the cursor actually moved.
            if (button != this.lastMouseDown || (clampedX == this.lastMouseX && clampedY == this.lastMouseY)) return;
            this.blockEntity.handleInput(InputType.MOUSE_DRAG, button, clampedX, clampedY, "");
            this.lastMouseX = clampedX;
            this.lastMouseY = clampedY;
        }

        private void mouseScroll(int direction, int x, int y) {
            // Direction 0 is dropped, while any nonzero direction is passed through unchanged.
            if (!this.mouseSupport || direction == 0) return;
            MouseBounds bounds = mouseBounds();
            this.lastMouseX = bounds.clampX(x);
            this.lastMouseY = bounds.clampY(y);
            this.blockEntity.handleInput(InputType.MOUSE_SCROLL, direction, this.lastMouseX, this.lastMouseY, "");
        }

        private MouseBounds mouseBounds() {
            NetworkedTerminal terminal = this.blockEntity.getTerminal();
            // The flag is checked before GraphicsBridge is touched, so that class, and with it
            // IGraphicsTerminal, loads only when the mod is present.
            if (GRAPHICS_PRESENT) {
                MouseBounds graphics = GraphicsBridge.bounds(terminal);
                if (graphics != null) return graphics;
            }
            // Text-grid coordinates start at 1, so for a terminal of width W, valid x runs from 1
            // to W.
            return new MouseBounds(1, terminal.getWidth(), terminal.getHeight());
        }

        /**
         * Releases any keys still held and any pressed mouse button; called when the menu closes so the
         * computer doesn't keep inputs that never got a release.
         */
        void close() {
            // Each held key gets a KEY_UP before the set is cleared.
            for (Integer key : this.keysDown) {
                this.blockEntity.handleInput(InputType.KEY_UP, key, 0, 0, "");
            }
            this.keysDown.clear();
            if (this.lastMouseDown != -1) {
                // The release is sent at the last recorded position.
                this.blockEntity.handleInput(InputType.MOUSE_UP, this.lastMouseDown, this.lastMouseX, this.lastMouseY, "");
                this.lastMouseDown = -1;
            }
        }
    }

    /**
     * The only server-side code path touching {@code com.fennotec.ccgraphics}. Kept in its own nested
     * class so it is only loaded when {@link #GRAPHICS_PRESENT} is true.
     */
    private static final class GraphicsBridge {
        /** Pixel-space bounds when graphics mode is active, or {@code null} to fall back to text-grid bounds. */
        static @Nullable MouseBounds bounds(Terminal terminal) {
            if (terminal instanceof IGraphicsTerminal gfx && gfx.ccgraphics$getGraphicsMode() > 0) {
                // Pixel coordinates start at 0, so a 320-pixel-wide canvas gives x from 0 to 319.
                return new MouseBounds(0, gfx.ccgraphics$getGraphicsWidth() - 1, gfx.ccgraphics$getGraphicsHeight() - 1);
            }
            return null;
        }
    }
}
