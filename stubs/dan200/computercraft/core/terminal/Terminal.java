// Stand-in for CC:Tweaked: a text grid that reports each change, with the graphics addon's mixin.
package dan200.computercraft.core.terminal;

public class Terminal {
    private final boolean colour;
    private final Runnable changedCallback;
    private int width, height, cursorX, cursorY, graphicsMode;
    private boolean cursorBlink;
    private String[] lines;
    public Terminal(int width, int height, boolean colour, Runnable changedCallback) { this.colour = colour; this.changedCallback = changedCallback; resize(width, height); }
    public boolean isColour() { return colour; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getCursorX() { return cursorX; }
    public int getCursorY() { return cursorY; }
    public boolean getCursorBlink() { return cursorBlink; }
    public String getLine(int y) { return lines[y]; }
    /**
     * No null check; CC:Tweaked's skips a null callback.
     */
    public void setChanged() { changedCallback.run(); }
    public void setCursorBlink(boolean blink) { cursorBlink = blink; setChanged(); }
    public void setCursorPos(int x, int y) { cursorX = x; cursorY = y; setChanged(); }
    public void setLine(int y, String text) { lines[y] = (text + " ".repeat(width)).substring(0, width); setChanged(); }

    /**
     * Blanks all lines; CC:Tweaked keeps text that still fits.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        lines = new String[height];
        for (int y = 0; y < height; y++) setLine(y, "");
    }

    /**
     * Advances the cursor; CC:Tweaked's write leaves that to its caller.
     */
    public void write(String text) {
        if (cursorY >= 0 && cursorY < height) {
            StringBuilder line = new StringBuilder(lines[cursorY]);
            for (int i = 0, x = cursorX; i < text.length(); i++, x++) if (x >= 0 && x < width) line.setCharAt(x, text.charAt(i));
            setLine(cursorY, line.toString());
        }
        cursorX += text.length();
    }

    public int ccgraphics$getGraphicsMode() { return graphicsMode; }
    public int ccgraphics$getGraphicsWidth() { return 6 * width; }
    public int ccgraphics$getGraphicsHeight() { return 9 * height; }
    public void ccgraphics$setGraphicsMode(int mode) { graphicsMode = mode; }
}
