// Stand-in for CC:Tweaked.
package dan200.computercraft.core.util;

public final class StringUtil {
    public static boolean isTypableChar(int c) { return c >= 32 && c <= 126 || c >= 160 && c <= 255; }
}
