// Stand-in for CC:Tweaked: a copy of a terminal, sent to clients.
package dan200.computercraft.shared.computer.terminal;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Holds only text, cursor and blink; CC:Tweaked's also carries colours and the palette.
 */
public record TerminalState(boolean colour, boolean blink, int width, int height, int cursorX, int cursorY, String text) {
    public static final StreamCodec<ByteBuf, TerminalState> STREAM_CODEC = StreamCodec.ofMember((state, buffer) -> buffer.writeBoolean(state.colour)
        .writeBoolean(state.blink).writeInt(state.width).writeInt(state.height).writeInt(state.cursorX).writeInt(state.cursorY)
        .writeCharSequence(state.text, ISO_8859_1), TerminalState::read);

    private static TerminalState read(ByteBuf buffer) {
        boolean colour = buffer.readBoolean(), blink = buffer.readBoolean();
        int width = buffer.readInt(), height = buffer.readInt(), x = buffer.readInt(), y = buffer.readInt();
        return new TerminalState(colour, blink, width, height, x, y, buffer.readCharSequence(width * height, ISO_8859_1).toString());
    }

    public static TerminalState create(NetworkedTerminal terminal) {
        StringBuilder text = new StringBuilder();
        for (int y = 0; y < terminal.getHeight(); y++) text.append(terminal.getLine(y));
        return new TerminalState(terminal.isColour(), terminal.getCursorBlink(), terminal.getWidth(), terminal.getHeight(), terminal.getCursorX(), terminal.getCursorY(), text.toString());
    }

    public void apply(NetworkedTerminal terminal) {
        if (terminal.getWidth() != width || terminal.getHeight() != height) terminal.resize(width, height);
        for (int y = 0; y < height; y++) terminal.setLine(y, text.substring(y * width, y * width + width));
        terminal.setCursorPos(cursorX, cursorY);
        terminal.setCursorBlink(blink);
    }

    public NetworkedTerminal create() {
        NetworkedTerminal terminal = new NetworkedTerminal(width, height, colour, () -> {});
        apply(terminal);
        return terminal;
    }
}
