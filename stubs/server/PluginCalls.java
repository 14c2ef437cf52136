/*
 * Stand-in for the module SDK's plug-in update server (greedy update): the plug-ins it holds
 * ("pluginUpdate" in the store: dexId, packageName, versionCode, activity, url) are offered to an
 * app that sends an older version of them, and each is served at its url as a plug-in apk built
 * from its record with the build's aapt (a manifest naming the package, version and activity; no
 * code, no signature).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

final class PluginCalls {

    private static final Map<String, byte[]> BUILT = new HashMap<>();

    private PluginCalls() {
    }

    /**
     * updateService/getDexUpdateInfo: {"status": 0, "dexUpdateInfos": [{dexId, dexVersionCode, url,
     * md5}]} for each held plug-in whose id the app sent ("dexVersionInfo": {id: versionCode}) with
     * an older version; 0 stands for not installed.
     */
    static JsonObject dexUpdateInfo(JsonObject data, JsonObject body) {
        if (!body.has("dexVersionInfo") || !body.get("dexVersionInfo").isJsonObject()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: dexVersionInfo", "dexVersionInfo");
        }
        JsonObject sent = body.getAsJsonObject("dexVersionInfo");
        JsonArray infos = new JsonArray();
        for (JsonElement held : data.getAsJsonArray("pluginUpdate")) {
            JsonObject plugin = held.getAsJsonObject();
            String id = plugin.get("dexId").getAsString();
            if (sent.has(id) && sent.get(id).getAsInt() < plugin.get("versionCode").getAsInt()) {
                JsonObject info = new JsonObject();
                info.addProperty("dexId", plugin.get("dexId").getAsInt());
                info.addProperty("dexVersionCode", plugin.get("versionCode").getAsInt());
                info.add("url", plugin.get("url"));
                info.addProperty("md5", ShellCalls.md5(apk(plugin)));
                infos.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("dexUpdateInfos", infos);
        return reply;
    }

    /** The apk of the held plug-in served at path, or null. */
    static byte[] pluginPackage(JsonObject data, String path) {
        if (!data.has("pluginUpdate")) {
            return null;
        }
        for (JsonElement held : data.getAsJsonArray("pluginUpdate")) {
            JsonObject plugin = held.getAsJsonObject();
            if (java.net.URI.create(plugin.get("url").getAsString()).getPath().equals(path)) {
                return apk(plugin);
            }
        }
        return null;
    }

    private static synchronized byte[] apk(JsonObject plugin) {
        String packageName = plugin.get("packageName").getAsString();
        int version = plugin.get("versionCode").getAsInt();
        String key = packageName + ":" + version + ":" + plugin.get("activity").getAsString();
        byte[] built = BUILT.get(key);
        if (built != null) {
            return built;
        }
        try {
            File dir = Files.createTempDirectory("plugin").toFile();
            File manifest = new File(dir, "AndroidManifest.xml");
            Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + packageName + "\" android:versionCode=\"" + version + "\">"
                    + "<application><activity android:name=\"" + plugin.get("activity").getAsString() + "\"/>"
                    + "</application></manifest>").getBytes("UTF-8"));
            File out = new File(dir, "plugin.apk");
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath())
                    .redirectErrorStream(true).start();
            aapt.getInputStream().readAllBytes();
            if (aapt.waitFor() != 0) {
                throw new IllegalStateException("aapt could not build the plug-in " + packageName);
            }
            built = Files.readAllBytes(out.toPath());
            BUILT.put(key, built);
            return built;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
