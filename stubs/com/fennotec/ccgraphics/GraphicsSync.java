// Stand-in for the graphics addon: a broadcast scope, nested per thread.
package com.fennotec.ccgraphics;

public final class GraphicsSync {
    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);
    public static void push() { DEPTH.get()[0]++; }
    public static void pop() { DEPTH.get()[0]--; }
}
