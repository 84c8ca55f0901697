package com.fennotec.ccterminals;

import static org.junit.jupiter.api.Assertions.*;

import com.fennotec.ccterminals.example.Example;
import com.fennotec.ccterminals.network.InputType;
import com.fennotec.ccterminals.network.TerminalInputPacket;
import com.fennotec.ccterminals.network.TerminalStatePacket;

import dan200.computercraft.shared.ModRegistry;
import dan200.computercraft.shared.computer.core.TerminalSize;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each job, with the mod started by the loader, in the host that the example plays. */
class TerminalJobsTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final List<Map.Entry<ServerPlayer, TerminalStatePacket>> SENT = new ArrayList<>();
    private final Level level = new Level();
    private final List<String> events = new ArrayList<>();
    private TerminalPeripheral terminal;

    @BeforeAll
    static void start() throws Exception {
        ModLoader.launch();
        CCTerminals.sendToPlayer = (player, packet) -> {
            SENT.add(Map.entry(player, (TerminalStatePacket) packet));
            ServerPlayNetworking.send(player, packet);
        };
    }

    private TerminalPeripheral place(TerminalBlock block) {
        return terminal = Example.place(level, POS, block, new Example.Computer(events::add));
    }

    private ServerPlayer open(TerminalBlock block) {
        place(block).write("hello");
        ServerPlayer player = Example.use(level, POS);
        level.tick();
        SENT.clear();
        return player;
    }

    /** One input from the player's client, carried by the connection to the packet's receiver. */
    private static void input(ServerPlayer player, InputType type, int arg1, int arg2, int arg3) {
        TerminalInputPacket packet = new TerminalInputPacket(player.containerMenu.containerId, type, arg1, arg2, arg3);
        PayloadTypeRegistry.playC2S().deliver(packet, new ServerPlayNetworking.Context(player));
    }

    @Test
    void drawReachesOnlyPlayersStillViewing() {
        ServerPlayer viewer = open(CCTerminals.TERMINAL_ADVANCED);
        Example.use(level, POS).closeContainer();
        Example.use(level, POS).disconnect();
        Player client = new Player(Vec3.atCenterOf(POS));
        client.containerMenu = new TerminalMenu(viewer.containerMenu.containerId, client.getInventory(),
            ((TerminalBlockEntity) level.getBlockEntity(POS)).getScreenOpeningData(viewer));
        terminal.write(" again");
        level.tick();
        level.tick();
        assertEquals(1, SENT.size());
        assertEquals(viewer, SENT.get(0).getKey());
        SENT.get(0).getValue().handleClient(client);
        assertEquals("hello again", ((TerminalMenu) client.containerMenu).getTerminal().getLine(0).trim());
    }

    @Test
    void usingTheBlockOpensTheMenuWithinEightBlocks() {
        ServerPlayer player = open(CCTerminals.TERMINAL_ADVANCED);
        TerminalBlockEntity blockEntity = (TerminalBlockEntity) level.getBlockEntity(POS);
        TerminalContainerData data = blockEntity.getScreenOpeningData(player);
        assertEquals("Advanced Terminal", blockEntity.getDisplayName().getString());
        assertTrue(data.colour());
        assertEquals("hello", data.terminal().create().getLine(0).trim());
        assertTrue(player.containerMenu.stillValid(player));
        assertFalse(player.containerMenu.stillValid(new ServerPlayer(new Vec3(9, 64, 0))));
        level.removeBlock(POS);
        assertFalse(player.containerMenu.stillValid(player));
    }

    @Test
    void terminateReachesTheComputer() {
        input(open(CCTerminals.TERMINAL_NORMAL), InputType.TERMINATE, 0, 0, 0);
        assertEquals(List.of("terminal_terminate[left]"), events);
    }

    @Test
    void blockStateFollowsCursorBlink() {
        place(CCTerminals.TERMINAL_NORMAL);
        for (boolean blink : new boolean[] {true, false}) {
            terminal.setCursorBlink(blink);
            level.tick();
            assertEquals(blink ? TerminalDisplayState.BLINKING : TerminalDisplayState.ON, level.getBlockState(POS).getValue(TerminalBlock.STATE));
        }
    }

    @Test
    void sizeAndContentAreKept() {
        place(CCTerminals.TERMINAL_NORMAL);
        TerminalBlockEntity saved = (TerminalBlockEntity) level.getBlockEntity(POS), loaded = CCTerminals.TERMINAL_NORMAL.newBlockEntity(POS, null);
        assertNull(saved.collectComponents().get(ModRegistry.DataComponents.TERMINAL_SIZE.get()));
        saved.applyComponents(DataComponentMap.builder().set(ModRegistry.DataComponents.TERMINAL_SIZE.get(), new TerminalSize(30, 10)).build());
        terminal.write("kept");
        loaded.loadWithComponents(saved.saveWithoutMetadata(null), null);
        assertEquals("kept", loaded.getTerminal().getLine(0).trim());
        assertEquals(10, loaded.getTerminal().getHeight());
        loaded = CCTerminals.TERMINAL_NORMAL.newBlockEntity(POS, null);
        loaded.applyComponents(saved.collectComponents());
        assertEquals(30, loaded.getTerminal().getWidth());
    }

    @Test
    void configSizesNewTerminals() throws Exception {
        Path file = Files.createDirectories(Path.of("config")).resolve("ccterminals.properties");
        Files.writeString(file, "terminalWidth=30\nterminalHeight=10\n");
        try {
            assertArrayEquals(new Object[] {30, 10}, place(CCTerminals.TERMINAL_NORMAL).getSize());
        } finally {
            Files.delete(file);
        }
    }

    @Test
    void graphicsModeClampsMouseToThePixelCanvas() {
        ServerPlayer player = open(CCTerminals.TERMINAL_ADVANCED);
        terminal.getTerminal().ccgraphics$setGraphicsMode(1);
        input(player, InputType.MOUSE_CLICK, 1, 5000, 5000);
        input(player, InputType.MOUSE_CLICK, 1, -5, -5);
        assertEquals(List.of("terminal_mouse_click[left, 1, 305, 170]", "terminal_mouse_click[left, 1, 0, 0]"), events);
    }
}
