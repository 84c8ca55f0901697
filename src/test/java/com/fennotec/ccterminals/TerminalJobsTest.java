package com.fennotec.ccterminals;

import static com.fennotec.ccterminals.example.Example.input;
import static com.fennotec.ccterminals.network.InputType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennotec.ccterminals.example.Example;
import com.fennotec.ccterminals.network.TerminalInputPacket;

import dan200.computercraft.shared.ModRegistry;
import dan200.computercraft.shared.computer.core.TerminalSize;

import io.netty.handler.codec.DecoderException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each job, with the mod started by the loader, in the host that the example plays. */
class TerminalJobsTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final Level level = new Level();
    private final List<String> events = new ArrayList<>();
    private TerminalPeripheral terminal;

    @BeforeAll
    static void start() throws Exception {
        ModLoader.launch();
    }

    private TerminalPeripheral place(TerminalBlock block) {
        return terminal = Example.place(level, POS, block, new Example.Computer(events::add));
    }

    private ServerPlayer open(TerminalBlock block) {
        place(block).write("hello");
        return Example.use(level, POS);
    }

    private static TerminalMenu clientMenu(ServerPlayer player) {
        return (TerminalMenu) player.client.containerMenu;
    }

    @Test
    void drawReachesTheClientsOfPlayersStillViewing() {
        ServerPlayer viewer = open(CCTerminals.TERMINAL_ADVANCED), gone = Example.use(level, POS);
        gone.disconnect();
        terminal.write(" again");
        level.tick();
        assertEquals("hello again", clientMenu(viewer).getTerminal().getLine(0).trim());
        assertEquals("hello", clientMenu(gone).getTerminal().getLine(0).trim());
    }

    @Test
    void usingTheBlockOpensTheMenuOnBothSidesWithinEightBlocks() {
        ServerPlayer player = open(CCTerminals.TERMINAL_ADVANCED);
        assertEquals("Advanced Terminal", ((TerminalBlockEntity) level.getBlockEntity(POS)).getDisplayName().getString());
        assertTrue(clientMenu(player).isColour());
        assertEquals("hello", clientMenu(player).getTerminal().getLine(0).trim());
        assertTrue(player.containerMenu.stillValid(player));
        assertFalse(player.containerMenu.stillValid(new ServerPlayer(new Vec3(9, 64, 0))));
        level.removeBlock(POS);
        assertFalse(player.containerMenu.stillValid(player));
    }

    @Test
    void keysTextAndTerminateReachTheComputer() {
        ServerPlayer player = open(CCTerminals.TERMINAL_NORMAL);
        input(player, KEY_DOWN, 65, 0, 0, "");
        input(player, KEY_DOWN, 65, 1, 0, "");
        input(player, KEY_UP, 65, 0, 0, "");
        input(player, CHAR, 'a', 0, 0, "");
        input(player, CHAR, 7, 0, 0, "");
        input(player, PASTE, 0, 0, 0, "x\u0100y\u0007z");
        input(player, PASTE, 0, 0, 0, "\u0007x");
        input(player, TERMINATE, 0, 0, 0, "");
        input(player, MOUSE_CLICK, 1, 1, 1, "");
        assertEquals(List.of("terminal_key[left, 65, false]", "terminal_key[left, 65, true]", "terminal_key_up[left, 65]",
            "terminal_char[left, a]", "terminal_paste[left, xy]", "terminal_terminate[left]"), events);
        for (int key = 0; key < 300; key++) input(player, KEY_DOWN, key, 0, 0, "");
        events.clear();
        player.closeContainer();
        assertEquals(256, events.stream().filter(event -> event.startsWith("terminal_key_up[")).count());
        assertNull(player.client.containerMenu);
        // The stand-in's VAR_INT is a plain int.
        assertThrows(DecoderException.class, () -> TerminalInputPacket.STREAM_CODEC.decode(new RegistryFriendlyByteBuf().writeInt(1).writeInt(values().length)));
    }

    @Test
    void mouseIsClampedAndReleasedOnAdvancedTerminals() {
        ServerPlayer player = open(CCTerminals.TERMINAL_ADVANCED);
        input(player, MOUSE_CLICK, 1, 0, 60, "");
        input(player, MOUSE_DRAG, 1, 1, 25, "");
        input(player, MOUSE_UP, 2, 0, 0, "");
        input(player, MOUSE_SCROLL, 0, 5, 5, "");
        input(player, MOUSE_DRAG, 1, 2, 19, "");
        terminal.getTerminal().ccgraphics$setGraphicsMode(1);
        input(player, MOUSE_SCROLL, 1, 5000, -5, "");
        player.closeContainer();
        assertEquals(List.of("terminal_mouse_click[left, 1, 1, 19]", "terminal_mouse_drag[left, 1, 2, 19]",
            "terminal_mouse_scroll[left, 1, 305, 0]", "terminal_mouse_up[left, 1, 305, 0]"), events);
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
}
