// Stand-in for Minecraft: a translation key, shown as its text in the mod's lang file.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.util.Map;

public record Component(String key) {
    public static Component translatable(String key) { return new Component(key); }

    public String getString() {
        // A key without a dot throws here; Minecraft shows the key.
        var in = Component.class.getResourceAsStream("/assets/" + key.split("\\.")[1] + "/lang/en_us.json");
        return in == null ? key : (String) new Gson().fromJson(new InputStreamReader(in), Map.class).getOrDefault(key, key);
    }
}
