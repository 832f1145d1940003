/*
 * Holds process-wide state: onCreate publishes the instance in a static field for getInstance, and
 * the object keeps one Gson converter, the activity last registered as current, and a streaming
 * status text. handleTaskRemoved ends the engine client and then stops CoreNativeService, in that
 * order. getUpdateInfo builds an update query from the configured server, the package name and its
 * installed version code. It reads the JSON reply with the shared converter and returns two of its
 * fields in a Bundle.
 */
package com.sec.android.app.galaxy.steamlink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The running application: shared JSON converter, the screen in front, and the engine client's
 * lifetime.
 */
public class SteamApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static SteamApplication instance;

    private final Gson jsonConverter = new Gson();
    private Activity currentActivity;
    private String streamingStatus;

    public static SteamApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, once per process; every later getInstance call returns this
        // object.
        instance = this;
    }

    public Gson getJsonConverter() {
        return jsonConverter;
    }

    public String toJson(Object value) {
        return jsonConverter.toJson(value);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setStreamingStatus(String status) {
        streamingStatus = status;
    }

    /**
     * The app left the recent tasks: the engine client ends with it.
     */
    public void handleTaskRemoved() {
        // The client is terminated before the service is stopped, so the service is not left
        // running for a client that has ended.
        CoreNativeService.terminateClient();
        onClientTerminated();
    }

    public void onClientTerminated() {
        stopService(new Intent(this, CoreNativeService.class));
    }

    /**
     * Asks the store (the "update_server" setting, else R.string.update_server_url) for the
     * latest version of the package; the Bundle holds its "versionName" and "resultMsg".
     */
    public Bundle getUpdateInfo(Context context, String packageName) throws Exception {
        String server = PreferenceHelper.getValue(context, "update_server", String.class);
        // An empty stored value falls back to the built-in URL resource.
        if (server.isEmpty()) {
            server = context.getString(R.string.update_server_url);
        }
        // Example: server S, package p and installed version code 12 give
        // S/update?package=p&versionCode=12; Uri.encode escapes reserved characters in the package
        // name.
        URL url = new URL(server + "/update?package=" + Uri.encode(packageName)
                + "&versionCode=" + SteamUtil.getVersionCode(context, packageName));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // getInputStream sends the request, and for an error status it throws, so the exception
        // reaches the caller; the body is decoded as UTF-8.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            JsonObject answer = jsonConverter.fromJson(reader, JsonObject.class);
            Bundle bundle = new Bundle();
            // Both keys must be present in the reply: a missing key makes get return null, and
            // getAsString then throws.
            bundle.putString("versionName", answer.get("versionName").getAsString());
            bundle.putString("resultMsg", answer.get("resultMsg").getAsString());
            return bundle;
        } finally {
            // Runs after try-with-resources has closed the reader, whether parsing succeeded or
            // threw.
            connection.disconnect();
        }
    }
}
