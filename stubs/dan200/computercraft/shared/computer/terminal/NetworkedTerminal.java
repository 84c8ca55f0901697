// Stand-in for CC:Tweaked; Java 17 wants the addon's interface here, not on Terminal.
package dan200.computercraft.shared.computer.terminal;

import com.fennotec.ccgraphics.duck.IGraphicsTerminal;
import dan200.computercraft.core.terminal.Terminal;
import net.minecraft.nbt.CompoundTag;

public class NetworkedTerminal extends Terminal implements IGraphicsTerminal {
    public NetworkedTerminal(int width, int height, boolean colour, Runnable changedCallback) { super(width, height, colour, changedCallback); }

    /**
     * Saves no colours or palette, unlike CC:Tweaked's, which stores both.
     */
    public void writeToNBT(CompoundTag tag) {
        tag.putInt("term_cursorX", getCursorX());
        tag.putInt("term_cursorY", getCursorY());
        tag.putBoolean("term_cursorBlink", getCursorBlink());
        for (int y = 0; y < getHeight(); y++) tag.putString("term_text_" + y, getLine(y));
    }

    public void readFromNBT(CompoundTag tag) {
        for (int y = 0; y < getHeight(); y++) setLine(y, tag.getString("term_text_" + y));
        setCursorPos(tag.getInt("term_cursorX"), tag.getInt("term_cursorY"));
        setCursorBlink(tag.getBoolean("term_cursorBlink"));
    }
}
