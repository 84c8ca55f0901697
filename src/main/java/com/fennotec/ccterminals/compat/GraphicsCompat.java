package com.fennotec.ccterminals.compat;

import com.fennotec.ccgraphics.GraphicsSync;

/**
 * Optional integration with the CC Graphics addon. When the addon is absent every call here is a no-op.
 *
 * <p>All references to {@code GraphicsSync} live in {@link Bridge}, which is only reached once
 * {@link #PRESENT} has confirmed the class can be found, so {@code GraphicsSync} is never resolved
 * when the addon is missing.
 */
public final class GraphicsCompat {
    private static final boolean PRESENT = detect();

    private GraphicsCompat() {}

    /** True when the optional CC Graphics addon is on the classpath. */
    private static boolean detect() {
        try {
            // Passing false skips static initialisation, so detection only checks that the class
            // can be found. LinkageError is caught too, so a present but broken addon counts as
            // absent rather than failing this class's load.
            Class.forName("com.fennotec.ccgraphics.GraphicsSync", false, GraphicsCompat.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * Open a scope around the broadcasts about to run. Pair with {@link #endBroadcast()}.
     * No-op when Graphics is absent.
     */
    public static void beginBroadcast() {
        // Bridge is loaded only on this branch, which keeps GraphicsSync from being resolved when
        // the addon is missing.
        if (PRESENT) Bridge.push();
    }

    /** Close the scope opened by {@link #beginBroadcast()}. No-op when absent. */
    public static void endBroadcast() {
        if (PRESENT) Bridge.pop();
    }

    /**
     * Holds the references to {@code GraphicsSync}. Must be called behind a {@link #PRESENT}
     * gate.
     */
    private static final class Bridge {
        static void push() {
            GraphicsSync.push();
        }

        static void pop() {
            GraphicsSync.pop();
        }
    }
}
