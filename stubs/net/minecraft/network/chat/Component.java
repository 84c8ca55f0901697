// Stand-in for Minecraft: a translation key, shown as its text in assets/<second part of the key>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.io.*;

public record Component(String key) {
    public static Component translatable(String key) { return new Component(key); }

    public String getString() {
        String[] parts = key.split("\\.");
        try (InputStream in = parts.length < 2 ? null : Component.class.getResourceAsStream("/assets/" + parts[1] + "/lang/en_us.json")) {
            JsonElement text = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject().get(key);
            return text == null ? key : text.getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
