/*
 * Runs as a started Android service that loads the native "androidbridge" library and wraps its
 * calls for pairing, streaming, settings, controllers, Wake-on-LAN and network tests. Its instance
 * methods turn reported PC states, PINs and server errors into PairedPc records in a PairedPcStore
 * and StatusEvent posts on the default EventBus. Static fields hold the PC list and the id and
 * mode of the latest request, so every instance and static caller shares them. pairPC or
 * sStartStreaming must set mClientId and isPairing before startStreaming(host, port) or
 * updateStatus reads them. onCreate must open the store before any method that uses mDataSource.
 */
package com.sec.android.app.galaxy.steamlink.logic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.sec.android.app.galaxy.steamlink.SteamApplication;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.model.CStreamingClientConfig;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.libsdl.app.SDL;

public class CoreNativeService extends Service {
    /**
     * notifyPinCode moves the current value into prePin before storing a new one, so the pair
     * always holds the last two PINs seen.
     */
    public static String curPin = "";
    /**
     * Decides which branch startStreaming(host, port) takes: true after pairPC, false after
     * sStartStreaming.
     */
    private static boolean isPairing = false;
    /**
     * Client id of the PC named in the latest pair or start request; getCurrentPcName,
     * startStreaming(host, port) and updateStatus all look up this id.
     */
    public static long mClientId = 0;
    /**
     * A copy-on-write list lets readers iterate while entries are added or removed;
     * getListAvailablePc hands out this same list, so callers see later changes.
     */
    private static CopyOnWriteArrayList<PairedPc> mtListAvailablePC = new CopyOnWriteArrayList<PairedPc>();
    public static String prePin = "";
    private Context mContext;
    private PairedPcStore mDataSource;

    static {
        // Loaded in the static initializer so the library is present before any native method of
        // this class can run; if it cannot be found, class initialisation fails.
        System.loadLibrary("androidbridge");
    }

    public CoreNativeService() {
        Logger.logTrace();
    }

    /**
     * De-duplicates by client id and the first entry wins: if PC 7 is already listed as "A",
     * adding PC 7 as "B" leaves "A" in place.
     */
    private static void addPcToAvailableList(PairedPc pc) {
        boolean findPc = false;
        for (int i = 0; i < mtListAvailablePC.size(); i++) {
            if (mtListAvailablePC.get(i).getPcClientId() == pc.getPcClientId()) {
                findPc = true;
                break;
            }
        }
        if (!findPc) {
            mtListAvailablePC.add(pc);
        }
    }

    public static native void changeDesktopStreaming(boolean enable);

    public static native String getControllerGUID(String deviceName);

    /**
     * Returns null when mClientId is not in the available list, for example after that PC was
     * reported not ready.
     */
    public static String getCurrentPcName() {
        for (int i = 0; i < mtListAvailablePC.size(); i++) {
            if (mtListAvailablePC.get(i).getPcClientId() == mClientId) {
                return mtListAvailablePC.get(i).getName();
            }
        }
        return null;
    }

    public static CopyOnWriteArrayList<PairedPc> getListAvailablePc() {
        return mtListAvailablePC;
    }

    public static native boolean isControllerMapped(String guid);

    public static native CStreamingClientConfig loadStreamingSettings();

    public static native void networkTest(int bitrate);

    /**
     * Passes the pairing flag through to the same native call that sStartStreaming uses; the
     * static fields are set first because startStreaming(host, port) reads them.
     */
    public static void pairPC(long clientId, String pin) {
        mClientId = clientId;
        isPairing = true;
        startStreaming(clientId, pin, true);
    }

    /**
     * Removes only the first match, which is enough because addPcToAvailableList keeps ids unique;
     * an unknown id changes nothing.
     */
    private static void removePcFromAvailableList(long clientId) {
        for (int i = 0; i < mtListAvailablePC.size(); i++) {
            if (mtListAvailablePC.get(i).getPcClientId() == clientId) {
                mtListAvailablePC.remove(i);
                return;
            }
        }
    }

    public static native void resetControllers();

    public static void sStartStreaming(long clientId, String pin) {
        mClientId = clientId;
        isPairing = false;
        startStreaming(clientId, pin, false);
    }

    public static native void saveStreamingSettings(CStreamingClientConfig cStreamingClientConfig);

    public static native String sendWakeOnLan(String macAddress);

    public static native void setEnableAudioStreaming(boolean enable);

    public static native void startClient();

    private static native void startStreaming(long clientId, String pin, boolean pairing);

    public static native void stopClient();

    public static native void stopStreaming();

    public static native void terminateClient();

    /**
     * True only when Wi-Fi is enabled and the connection info has a network id other than -1,
     * which WifiInfo returns when the device is not on a configured network.
     */
    public boolean checkWifiOnAndConnected() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                if (wifiInfo.getNetworkId() == -1) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A null config gives 15000. A maximum of -1 picks a preset from quality: 1 gives 10000, 2
     * gives 15000, 3 gives 30000, and any other quality keeps 15000. A maximum of 0 gives 100000,
     * and any other maximum is used as is, so quality 3 with maximum -1 yields 30000.
     */
    public int getNetworkTestBitrate() {
        CStreamingClientConfig streamingConfig = loadStreamingSettings();
        int bitrate = 15000;
        if (streamingConfig != null) {
            if (streamingConfig.getMaximum_bitrate_kbps() == -1) {
                switch (streamingConfig.getQuality()) {
                    case 1:
                        bitrate = 10000;
                        break;
                    case 2:
                        bitrate = 15000;
                        break;
                    case 3:
                        bitrate = 30000;
                        break;
                }
            } else if (streamingConfig.getMaximum_bitrate_kbps() == 0) {
                bitrate = 100000;
            } else {
                bitrate = streamingConfig.getMaximum_bitrate_kbps();
            }
        }
        return bitrate;
    }

    public native void initClient();

    public void initStreamingSettings() {
        // The preference defaults are sound on and desktop streaming off. mContext is set in
        // onCreate, so this must not run before it.
        boolean soundEnable = PreferenceHelper.getBoolean(this.mContext, "enable_sound_setting", true);
        boolean isDesktopStreaming = PreferenceHelper.getBoolean(this.mContext, "start_streaming_desktop", false);
        setEnableAudioStreaming(soundEnable);
        changeDesktopStreaming(isDesktopStreaming);
    }

    public void notifyPinCode(String pin) {
        Logger.logInfo("pin = " + pin);
        prePin = curPin;
        curPin = pin;
        // StatusEvent(4) is posted only when the PIN differs from the previous one, ignoring case,
        // so repeating the same PIN posts nothing.
        if (!curPin.equalsIgnoreCase(prePin)) {
            EventBus.getDefault().post(new StatusEvent(4));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        this.mContext = getApplicationContext();
        // The store is opened once here and never closed in this class; updateComputerStatus,
        // updateStatus and startStreaming(host, port) all depend on it.
        this.mDataSource = new PairedPcStore(this.mContext);
        this.mDataSource.open();
    }

    @Override
    public void onDestroy() {
        Logger.logTrace();
    }

    public void onNetworkTestCompleted(int bitrate) {
        EventBus.getDefault().post(new StatusEvent(13, bitrate));
    }

    public void onNetworkTestFailed() {
        Logger.logError("onNetworkTestFailed");
        EventBus.getDefault().post(new StatusEvent(14));
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        Logger.logTrace();
        // SDL is wired up and given the application context before the native client is
        // initialised, and the saved settings are pushed only after initClient.
        SDL.setupJNI();
        SDL.initialize();
        SDL.setContext(this.mContext);
        initClient();
        initStreamingSettings();
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        SteamApplication.getInstance().handleTaskRemoved();
    }

    public void startStreaming(String host, String port) {
        int i = 0;
        // While pairing, the matching available PC is saved to the store, event 8 is posted and a
        // network test runs at the derived bitrate; host and port go unused and no activity
        // starts.
        if (isPairing) {
            while (i < mtListAvailablePC.size()) {
                if (mtListAvailablePC.get(i).getPcClientId() == mClientId) {
                    this.mDataSource.insert(mtListAvailablePC.get(i));
                    break;
                }
                i++;
            }
            EventBus.getDefault().post(new StatusEvent(8));
            networkTest(getNetworkTestBitrate());
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.galaxy.steamlink", "com.valvesoftware.steamlink.SteamLink");
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
        // replaces any task that activity already has.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("args", new String[]{"--relaunch-shell", "com.sec.android.app.galaxy.steamlink", "--settings", "/data/data/com.sec.android.app.galaxy.steamlink/files/streaming_settings.bin", "--stats", "/data/data/com.sec.android.app.galaxy.steamlink/files/streaming_stats.bin", "--server", host, port});
        this.mContext.startActivity(intent);
        SteamApplication.getInstance().setStreamingStatus("");
    }

    public void updateComputerStatus(long gameStreamID, String name, boolean ready, int statusCode, String macAddresses) {
        Logger.logInfo("pc info: id=" + gameStreamID + ", name=" + name + ", ready=" + ready + ", status=" + statusCode + ", macAddresses=" + macAddresses);
        // The stored record changes only if this PC is already in the store. An empty name or MAC
        // list keeps the stored value, but the status is always overwritten.
        String upperName = name.toUpperCase();
        PairedPc pc = this.mDataSource.findByClientId(gameStreamID);
        if (pc != null) {
            if (!upperName.isEmpty()) {
                pc.setName(upperName);
            }
            if (!macAddresses.isEmpty()) {
                pc.setMacAddresses(macAddresses);
            }
            pc.setPcStatus(getPcStatusFromNative(statusCode));
            this.mDataSource.update(pc);
        }
        // A ready report adds the PC only if its id is not yet listed, and any other report
        // removes it. StatusEvent(3) follows in both cases.
        if (ready) {
            addPcToAvailableList(new PairedPc(gameStreamID, upperName, getPcStatusFromNative(statusCode), macAddresses));
        } else {
            removePcFromAvailableList(gameStreamID);
        }
        EventBus.getDefault().post(new StatusEvent(3));
    }

    public void updateStatus(int state, int error) {
        Logger.logTagged("CoreNativeService", "state: " + state + "error: " + error);
        // error is used as an ordinal of ServerErrorCode, so any value outside 0 to 14 throws
        // ArrayIndexOutOfBoundsException; state is only logged.
        ServerErrorCode serverError = ServerErrorCode.values()[error];
        // pc is null when the current PC is not stored, and then only the store update is skipped,
        // while the events are still posted.
        PairedPc pc = this.mDataSource.findByClientId(mClientId);
        switch (serverError) {
            // All five authorization errors share one outcome: StatusEvent(12).
            case k_EServerErrorAuthorizationDenied:
            case k_EServerErrorAuthorizationNotLoggedIn:
            case k_EServerErrorAuthorizationOffline:
            case k_EServerErrorAuthorizationBusy:
            case k_EServerErrorAuthorizationTimedOut:
                EventBus.getDefault().post(new StatusEvent(12));
                break;
            case k_EServerErrorServerOffline:
                if (pc != null) {
                    // Status 1 matches what getPcStatusFromNative returns for k_Offline, so the
                    // store agrees with later status reports.
                    pc.setPcStatus(1);
                    this.mDataSource.update(pc);
                }
                EventBus.getDefault().post(new StatusEvent(3));
                EventBus.getDefault().post(new StatusEvent(12));
                break;
            case k_EServerErrorStreamingScreenLocked:
                if (pc != null) {
                    // Status 4 matches the k_Locked mapping in getPcStatusFromNative.
                    pc.setPcStatus(4);
                    this.mDataSource.update(pc);
                }
                EventBus.getDefault().post(new StatusEvent(3));
                break;
            case k_EServerErrorStreamingPINRequired:
                EventBus.getDefault().post(new StatusEvent(5));
                break;
            // Unknown, other streaming errors and MAX post nothing.
            default:
                break;
        }
    }

    // Maps the native status ordinal to the app's own status code
    private int getPcStatusFromNative(int statusCode) {
        // The comparisons depend on the order of PcStatus constants: k_Locked has ordinal 5 and
        // returns 4, which SteamUtil.getStatusText shows as the locked text. k_None, k_Checking
        // and any unmatched value return 0.
        if (statusCode == PcStatus.k_Offline.ordinal()) {
            return 1;
        }
        if (statusCode == PcStatus.k_Unsupported.ordinal()) {
            return 3;
        }
        if (statusCode == PcStatus.k_Disabled.ordinal()) {
            return 2;
        }
        if (statusCode == PcStatus.k_Locked.ordinal()) {
            return 4;
        }
        if (statusCode == PcStatus.k_Broadcasting.ordinal()) {
            return 5;
        }
        if (statusCode == PcStatus.k_VRMode.ordinal()) {
            return 6;
        }
        if (statusCode == PcStatus.k_GameInProgress.ordinal()) {
            return 7;
        }
        return 0;
    }
}
