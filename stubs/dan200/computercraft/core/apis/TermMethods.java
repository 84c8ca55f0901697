// Stand-in for CC:Tweaked: the term calls of a computer.
package dan200.computercraft.core.apis;

import dan200.computercraft.core.terminal.Terminal;

public abstract class TermMethods {
    public abstract Terminal getTerminal();
    /**
     * Takes a String; CC:Tweaked's reads Lua arguments.
     */
    public final void write(String text) { getTerminal().write(text); }
    public final void setCursorBlink(boolean blink) { getTerminal().setCursorBlink(blink); }
    public final Object[] getSize() { return new Object[] {getTerminal().getWidth(), getTerminal().getHeight()}; }
}
