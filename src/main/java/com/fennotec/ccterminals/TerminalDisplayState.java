package com.fennotec.ccterminals;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The terminal block's {@code state}: {@code blinking} while the cursor blinks, else {@code on}. */
public enum TerminalDisplayState implements StringRepresentable {
    ON, BLINKING;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
