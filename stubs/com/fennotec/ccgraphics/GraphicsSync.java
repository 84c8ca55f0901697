// Stand-in for the graphics addon: a nested broadcast scope.
package com.fennotec.ccgraphics;

public final class GraphicsSync {
    private static int depth;
    public static void push() { depth++; }
    public static void pop() { depth--; }
}
