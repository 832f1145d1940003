package androidbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.sec.android.app.galaxy.steamlink.SteamApplication;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.logic.PcStatus;
import com.sec.android.app.galaxy.steamlink.logic.ServerErrorCode;
import com.sec.android.app.galaxy.steamlink.model.CStreamingClientConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the native library "androidbridge", the streaming engine behind the native methods
 * of CoreNativeService, and for the PCs it reaches. Robolectric puts it in place of those methods
 * (robolectric.properties). The PCs come from a text file named by the system property
 * "standin.pcs" (default stubs/pcs.txt). Callbacks reach the service later, through the main
 * looper, as the engine's do.
 */
@Implements(CoreNativeService.class)
public class ShadowCoreNativeService {
    static final long PAIRING_ACCEPTED_MS = 2000;
    static final long WAKE_MS = 3000;
    static final long DISCOVERY_PERIOD_MS = 5000;
    private static final Object ATTEMPT = new Object();
    private static final Object DISCOVERY = new Object();
    private static final Gson gson = new Gson();
    private static final Random random = new Random();

    private static CoreNativeService service;
    private static Handler handler;
    private static List<Pc> pcs = new ArrayList<>();
    private static final Set<Long> paired = new HashSet<>();
    private static Set<String> mappedGuids;
    private static boolean audioEnabled = true;
    private static boolean desktopStreaming;
    private static long testedClientId = -1;
    private static String lastPin = "";

    @RealObject
    private CoreNativeService realService;

    private static final class Pc {
        long id;
        String name;
        int status;
        String macs;
        String host;
        String port;
        int linkKbps;
        boolean acceptsPairing;
        String pin;
    }

    public static boolean isAudioEnabled() {
        return audioEnabled;
    }

    public static boolean isDesktopStreaming() {
        return desktopStreaming;
    }

    @Implementation
    protected void initClient() {
        terminateClient();
        service = realService;
        handler = new Handler(Looper.getMainLooper());
        pcs = readPcs(System.getProperty("standin.pcs", "stubs/pcs.txt"));
        paired.clear();
        mappedGuids = null;
    }

    private static List<Pc> readPcs(String path) {
        List<Pc> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split(",", -1);
                Pc pc = new Pc();
                pc.id = Long.parseLong(f[0].trim());
                pc.name = f[1];
                pc.status = Integer.parseInt(f[2].trim());
                pc.macs = f[3];
                pc.host = f[4];
                pc.port = f[5];
                pc.linkKbps = Integer.parseInt(f[6].trim());
                pc.acceptsPairing = Boolean.parseBoolean(f[7].trim());
                pc.pin = f.length > 8 ? f[8].trim() : "";
                list.add(pc);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the stand-in PCs from " + path, e);
        }
        return list;
    }

    private static Pc find(long clientId) {
        for (Pc pc : pcs) {
            if (pc.id == clientId) {
                return pc;
            }
        }
        return null;
    }

    /** Runs the callback on the main looper after the delay, if the client still runs. */
    private static void later(Object token, long delayMs, final Runnable callback) {
        if (handler != null) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (service != null) {
                        callback.run();
                    }
                }
            }, token, SystemClock.uptimeMillis() + delayMs);
        }
    }

    private static void report(Pc pc) {
        service.updateComputerStatus(pc.id, pc.name, pc.status != PcStatus.k_Offline.ordinal(), pc.status, pc.macs);
    }

    /** While discovery is on, every PC is reported, and again each period. */
    private static final Runnable DISCOVER = new Runnable() {
        @Override
        public void run() {
            for (Pc pc : pcs) {
                report(pc);
            }
            later(DISCOVERY, DISCOVERY_PERIOD_MS, this);
        }
    };

    private static void fail(final ServerErrorCode error) {
        later(ATTEMPT, 0, new Runnable() {
            @Override
            public void run() {
                service.updateStatus(0, error.ordinal());
            }
        });
    }

    @Implementation
    protected static void startClient() {
        stopClient();
        later(DISCOVERY, 0, DISCOVER);
    }

    @Implementation
    protected static void stopClient() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(DISCOVERY);
        }
    }

    @Implementation
    protected static void startStreaming(final long clientId, String pin, boolean pairing) {
        testedClientId = clientId;
        final Pc pc = find(clientId);
        if (pc == null || pc.status == PcStatus.k_Offline.ordinal()) {
            fail(ServerErrorCode.k_EServerErrorServerOffline);
        } else if (pairing && !pc.acceptsPairing) {
            fail(ServerErrorCode.k_EServerErrorAuthorizationDenied);
        } else if (!pc.pin.isEmpty() && !pc.pin.equals(pin)) {
            fail(ServerErrorCode.k_EServerErrorStreamingPINRequired);
        } else {
            long acceptedAfter = 0;
            if (pairing && !paired.contains(clientId)) {
                String pairingPin;
                do {
                    pairingPin = String.format("%04d", random.nextInt(10000));
                } while (pairingPin.equals(lastPin));
                lastPin = pairingPin;
                final String shownPin = pairingPin;
                later(ATTEMPT, 0, new Runnable() {
                    @Override
                    public void run() {
                        service.notifyPinCode(shownPin);
                    }
                });
                acceptedAfter = PAIRING_ACCEPTED_MS;
            }
            later(ATTEMPT, acceptedAfter, new Runnable() {
                @Override
                public void run() {
                    paired.add(clientId);
                    service.startStreaming(pc.host, pc.port);
                }
            });
        }
    }

    @Implementation
    protected static void stopStreaming() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(ATTEMPT);
        }
    }

    @Implementation
    protected static void terminateClient() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        service = null;
        handler = null;
    }

    /** Quality 2, 1 or 0 as the tested PC's link carries twice, once or less than the rate. */
    @Implementation
    protected static void networkTest(int kbps) {
        final Pc pc = find(testedClientId);
        later(ATTEMPT, 0, new Runnable() {
            @Override
            public void run() {
                if (pc == null) {
                    service.onNetworkTestFailed();
                } else {
                    service.onNetworkTestCompleted(pc.linkKbps >= 2 * kbps ? 2 : pc.linkKbps >= kbps ? 1 : 0);
                }
            }
        });
    }

    private static File filesDir() {
        return SteamApplication.getInstance().getFilesDir();
    }

    @Implementation
    protected static CStreamingClientConfig loadStreamingSettings() {
        File file = new File(filesDir(), "streaming_settings.bin");
        if (!file.exists()) {
            return new CStreamingClientConfig();
        }
        try (Reader reader = new FileReader(file)) {
            return gson.fromJson(reader, CStreamingClientConfig.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void saveStreamingSettings(CStreamingClientConfig config) {
        try (Writer writer = new FileWriter(new File(filesDir(), "streaming_settings.bin"))) {
            gson.toJson(config, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void setEnableAudioStreaming(boolean enable) {
        audioEnabled = enable;
    }

    @Implementation
    protected static void changeDesktopStreaming(boolean enable) {
        desktopStreaming = enable;
    }

    /** The offline PC with this MAC wakes and is reported ready a little later. */
    @Implementation
    protected static String sendWakeOnLan(String mac) {
        for (final Pc pc : pcs) {
            for (String pcMac : pc.macs.split(";")) {
                if (pcMac.equalsIgnoreCase(mac) && pc.status == PcStatus.k_Offline.ordinal()) {
                    pc.status = PcStatus.k_None.ordinal();
                    later(null, WAKE_MS, new Runnable() {
                        @Override
                        public void run() {
                            report(pc);
                        }
                    });
                    return pc.name;
                }
            }
        }
        return "";
    }

    @Implementation
    protected static String getControllerGUID(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static boolean isControllerMapped(String guid) {
        if (mappedGuids == null) {
            resetControllers();
        }
        return mappedGuids.contains(guid);
    }

    /** Re-reads the mapping lines that KeyMappingActivity writes; each starts with its GUID. */
    @Implementation
    protected static void resetControllers() {
        mappedGuids = new HashSet<>();
        File file = new File(filesDir(), "controller_map.txt");
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    mappedGuids.add(line.split(",")[0]);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
