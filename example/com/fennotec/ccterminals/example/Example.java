package com.fennotec.ccterminals.example;

import com.fennotec.ccterminals.CCTerminals;
import com.fennotec.ccterminals.TerminalBlock;
import com.fennotec.ccterminals.TerminalBlockEntity;
import com.fennotec.ccterminals.TerminalPeripheral;
import com.fennotec.ccterminals.network.TerminalStatePacket;

import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.PeripheralLookup;

import java.util.Arrays;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The start: plays the host (a level, a player, a computer) around the mod and prints what happens. */
public final class Example {
    /** A computer of the host's own, attached as "left", that hands each event it gets to its sink. */
    public record Computer(Consumer<String> sink) implements IComputerAccess {
        @Override public String getAttachmentName() { return "left"; }
        @Override public void queueEvent(String event, Object... arguments) { sink.accept(event + Arrays.toString(arguments)); }
    }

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

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: mvn -q compile exec:java -Dexec.args=\"'<text the computer writes>'\"");
            System.exit(2);
        }
        ModLoader.launch();
        CCTerminals.sendToPlayer = (player, packet) -> {
            System.out.println("sent to the viewer, line 1: [" + ((TerminalStatePacket) packet).state().create().getLine(0).trim() + "]");
            ServerPlayNetworking.send(player, packet);
        };
        Level level = new Level();
        BlockPos pos = new BlockPos(0, 64, 0);
        TerminalPeripheral terminal = place(level, pos, CCTerminals.TERMINAL_ADVANCED, new Computer(event -> System.out.println("computer got " + event)));
        terminal.setCursorBlink(true);
        level.tick();
        System.out.println("block state: " + level.getBlockState(pos).getValue(TerminalBlock.STATE).getSerializedName());
        ServerPlayer player = use(level, pos);
        System.out.println("menu opened: " + ((TerminalBlockEntity) level.getBlockEntity(pos)).getDisplayName().getString());
        terminal.write(args[0]);
        level.tick();
        player.closeContainer();
        TerminalBlockEntity loaded = CCTerminals.TERMINAL_ADVANCED.newBlockEntity(pos, null);
        loaded.loadWithComponents(level.getBlockEntity(pos).saveWithoutMetadata(null), null);
        System.out.println("saved and loaded, line 1: [" + loaded.getTerminal().getLine(0).trim() + "]");
    }
}
