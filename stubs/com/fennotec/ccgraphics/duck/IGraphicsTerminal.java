// Stand-in for the graphics addon.
package com.fennotec.ccgraphics.duck;

public interface IGraphicsTerminal {
    int ccgraphics$getGraphicsMode();
    int ccgraphics$getGraphicsWidth();
    int ccgraphics$getGraphicsHeight();
}
