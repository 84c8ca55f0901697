// Stand-in for the Fabric loader: calls the main, then the client, entrypoints that fabric.mod.json names.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.InputStreamReader;
import net.fabricmc.api.*;

public final class ModLoader {
    public static void launch() throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(ModLoader.class.getResourceAsStream("/fabric.mod.json"), "UTF-8")).getAsJsonObject();
        for (String side : new String[] {"main", "client"}) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                // Takes only class names; Fabric also accepts method and field references as
                // entrypoints.
                Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                if (entrypoint instanceof ModInitializer main) main.onInitialize();
                else ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }
}
