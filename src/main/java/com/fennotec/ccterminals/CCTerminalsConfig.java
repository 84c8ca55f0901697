/*
 * Each getter opens and parses the whole file again, so an edit takes effect on the next call and
 * every call costs a file read.
 */
package com.fennotec.ccterminals;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Size of new terminals from {@code config/ccterminals.properties}, read on each call; 51x19 when missing. */
public final class CCTerminalsConfig {
    private static final Path FILE = Path.of("config", "ccterminals.properties");

    private CCTerminalsConfig() {}

    public static int terminalWidth() { return read("terminalWidth", 51); }

    public static int terminalHeight() { return read("terminalHeight", 19); }

    private static int read(String key, int fallback) {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(FILE)) {
            properties.load(reader);
        } catch (IOException e) {
            return fallback;
        }
        String value = properties.getProperty(key);
        // A value that is not an integer after trimming, such as 30px, throws
        // NumberFormatException rather than falling back.
        return value == null ? fallback : Integer.parseInt(value.trim());
    }
}
