/*
 * Stand-in for Firebase Dynamic Links (the served SDK needs Google Play services and an initialised
 * FirebaseApp, and its link service is Google's): the members the app calls. Short links are made
 * and resolved by the club server stand-in's /links routes (stubs/server DynamicLinkRoutes).
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilin.client.BuildConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dynamic-links");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** The deep link that a dynamic link stands for; null data for a link that is none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Uri link) {
        return Tasks.call(EXECUTOR, () -> {
            JsonObject body = new JsonObject();
            body.addProperty("shortLink", String.valueOf(link));
            JsonObject answer = call("links/resolve", body);
            return answer.has("link") ? new PendingDynamicLinkData(Uri.parse(answer.get("link").getAsString())) : null;
        });
    }

    /** POSTs body to the link service and returns the data of its answer, or throws its refusal. */
    static JsonObject call(String path, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BuildConfig.INSTANCE.getBASE_URL() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            if (!answer.get("success").getAsBoolean()) {
                throw new IOException(answer.get("message").getAsString());
            }
            return answer.getAsJsonObject("data");
        }
    }
}
