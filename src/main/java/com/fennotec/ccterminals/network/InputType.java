package com.fennotec.ccterminals.network;

/** The kinds of player input a {@link TerminalInputPacket} carries; sent as the ordinal. */
public enum InputType {
    /**
     * The ordinal is what goes on the wire, so reordering or inserting values changes the meaning
     * on the other side. An ordinal past the last value fails to decode.
     */
    KEY_DOWN,
    KEY_UP,
    CHAR,
    PASTE,
    MOUSE_CLICK,
    MOUSE_UP,
    MOUSE_DRAG,
    MOUSE_SCROLL,
    TERMINATE
}
