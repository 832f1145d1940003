package com.valvesoftware.steamlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidbridge.ShadowCoreNativeService;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the streaming screen, which ships with the streaming engine that cannot be had
 * here. It shows the server that the "args" extra names ("--server host port") and the sound
 * and desktop choices that the engine holds; relaunchShell closes it and opens the app again.
 */
public class SteamLink extends Activity {
    private static SteamLink running;

    public static void relaunchShell(String packageName) {
        if (running != null) {
            Intent launch = running.getPackageManager().getLaunchIntentForPackage(packageName);
            running.startActivity(launch);
            running.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
        List<String> args = Arrays.asList(getIntent().getStringArrayExtra("args"));
        int server = args.indexOf("--server");
        TextView text = new TextView(this);
        text.setText("Streaming from " + args.get(server + 1) + ":" + args.get(server + 2)
                + "\nSound " + (ShadowCoreNativeService.isAudioEnabled() ? "on" : "off")
                + ", desktop " + (ShadowCoreNativeService.isDesktopStreaming() ? "on" : "off"));
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (running == this) {
            running = null;
        }
    }
}
