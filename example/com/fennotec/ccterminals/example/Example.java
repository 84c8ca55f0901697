/*
 * Starts the loader, places an advanced terminal whose Computer prints each queued event, and has
 * a player open it. It then writes args[0] through the peripheral, sends args[1] and a run of key,
 * paste, mouse and terminate inputs as client packets, closes the menu, and reloads a fresh entity
 * from the saved data. TerminalJobsTest builds its cases on place, use and input, which all act on
 * the Level passed in.
 */
package com.fennotec.ccterminals.example;

import static com.fennotec.ccterminals.network.InputType.*;

import com.fennotec.ccterminals.CCTerminals;
import com.fennotec.ccterminals.TerminalBlock;
import com.fennotec.ccterminals.TerminalBlockEntity;
import com.fennotec.ccterminals.TerminalMenu;
import com.fennotec.ccterminals.TerminalPeripheral;
import com.fennotec.ccterminals.network.InputType;
import com.fennotec.ccterminals.network.TerminalInputPacket;

import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.PeripheralLookup;

import java.util.Arrays;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The start: plays the host and the player's client around the mod and prints what happens. */
public final class Example {
    /** A computer of the host's own, attached as "left", that hands each event it gets to its sink. */
    public record Computer(Consumer<String> sink) implements IComputerAccess {
        /**
         * Every event this computer records therefore starts with left, since fireEventWithSide
         * puts the attachment name first.
         */
        @Override public String getAttachmentName() { return "left"; }
        /**
         * For example, terminal_char with arguments left and a prints as terminal_char[left, a].
         */
        @Override public void queueEvent(String event, Object... arguments) { sink.accept(event + Arrays.toString(arguments)); }
    }

    /**
     * The peripheral provider is registered for the block-entity type, so the block must be set
     * before the lookup; that provider ignores the side passed here.
     */
    public static TerminalPeripheral place(Level level, BlockPos pos, TerminalBlock block, Computer computer) {
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        TerminalPeripheral peripheral = (TerminalPeripheral) PeripheralLookup.get().find(level, pos, Direction.NORTH);
        peripheral.attach(computer);
        return peripheral;
    }

    /** A player beside the block uses it. */
    public static ServerPlayer use(Level level, BlockPos pos) {
        ServerPlayer player = new ServerPlayer(Vec3.atCenterOf(pos));
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return player;
    }

    /** The player's client sends one input for its open menu; the connection carries it to the server's receiver. */
    public static void input(ServerPlayer player, InputType type, int arg1, int arg2, int arg3, String text) {
        // Needs the client menu that use opened; after closeContainer that menu is null and this
        // line throws.
        PayloadTypeRegistry.playC2S().deliver(new TerminalInputPacket(player.client.containerMenu.containerId, type, arg1, arg2, arg3, text),
            new ServerPlayNetworking.Context(player));
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Example '<text the computer writes>' '<text the player types>'");
            System.exit(2);
        }
        ModLoader.launch();
        Level level = new Level();
        BlockPos pos = new BlockPos(0, 64, 0);
        TerminalPeripheral terminal = place(level, pos, CCTerminals.TERMINAL_ADVANCED, new Computer(event -> System.out.println("computer got " + event)));
        // Blink is set before the tick, as the blink test does before reading the state; BLINKING
        // prints as blinking.
        terminal.setCursorBlink(true);
        level.tick();
        System.out.println("block state: " + level.getBlockState(pos).getValue(TerminalBlock.STATE).getSerializedName());
        ServerPlayer player = use(level, pos);
        System.out.println("menu opened: " + ((TerminalBlockEntity) level.getBlockEntity(pos)).getDisplayName().getString());
        terminal.write(args[0]);
        level.tick();
        // Read after a tick, as in the draw test; trim strips the spaces that pad each line to the
        // terminal width.
        System.out.println("the player's client, line 1: [" + ((TerminalMenu) player.client.containerMenu).getTerminal().getLine(0).trim() + "]");
        // Sends one CHAR input per character; the key test expects a to arrive as terminal_char
        // and character 7 to be dropped.
        args[1].chars().forEach(c -> input(player, CHAR, c, 0, 0, ""));
        input(player, KEY_DOWN, 257, 0, 0, "");
        input(player, KEY_UP, 257, 0, 0, "");
        input(player, PASTE, 0, 0, 0, args[1]);
        input(player, MOUSE_CLICK, 1, 1, 1, "");
        // x 99 lies past the default 51 columns; the mouse test expects clamping, with a click at
        // 0,60 arriving as 1,19.
        input(player, MOUSE_DRAG, 1, 99, 1, "");
        input(player, MOUSE_SCROLL, 1, 51, 1, "");
        input(player, TERMINATE, 0, 0, 0, "");
        input(player, KEY_DOWN, 341, 0, 0, "");
        // Key 341 is still down and the drag is unreleased; the tests expect closing to queue
        // key-up and mouse-up events for such input.
        player.closeContainer();
        TerminalBlockEntity loaded = CCTerminals.TERMINAL_ADVANCED.newBlockEntity(pos, null);
        loaded.loadWithComponents(level.getBlockEntity(pos).saveWithoutMetadata(null), null);
        System.out.println("saved and loaded, line 1: [" + loaded.getTerminal().getLine(0).trim() + "]");
    }
}
