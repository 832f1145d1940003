package com.sec.android.app.galaxy.steamlink;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.controller.LocaleManager;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;
import com.sec.android.app.galaxy.steamlink.ui.popup.PopupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The app keeps singletons in static fields, which outlive one Robolectric application: each test
 * starts with them cleared, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void clearProcessState() throws Exception {
        // Frames are drawn as the tests advance the clock: the app's 1 ms and 5 ms animation frames
        // would otherwise be drawn again and again at one instant.
        ShadowChoreographer.setPaused(true);
        // The app's Rx timers run on the main looper, whose clock the tests advance, and its
        // background work (the update check) runs at once.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return AndroidSchedulers.mainThread();
            }
        });
        RxJavaHooks.setOnNewThreadScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        clear(PreferenceHelper.class, "prefs");
        clear(PopupManager.class, "instance");
        clear(LocaleManager.class, "currentLanguage");
        clear(ControllerManager.ControllerDatabase.class, "mInstance");
        clear(Class.forName(PairedPcStore.class.getName() + "$DatabaseHelper"), "instance");
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        CoreNativeService.terminateClient();
        CoreNativeService.resetControllers();
        CoreNativeService.getListAvailablePc().clear();
        CoreNativeService.curPin = "";
        CoreNativeService.prePin = "";
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A tap, then a moment for what it posted (ButterKnife takes one tap at a time). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets time pass on the main thread in steps of 100 ms, so frames are drawn as time goes. */
    protected static void idle(int seconds) {
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The host's part of startService: the service is created and its start command runs. */
    protected static CoreNativeService startService() {
        return Robolectric.buildService(CoreNativeService.class).create().startCommand(0, 1).get();
    }

    /** Points the stand-in engine at a PC file of the test's own, one PC a line. */
    protected static void usePcs(String... lines) throws IOException {
        File file = File.createTempFile("pcs", ".txt");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        }
        System.setProperty("standin.pcs", file.getPath());
    }

    private final String pcFile = System.getProperty("standin.pcs");

    @After
    public void restorePcFile() {
        if (pcFile == null) {
            System.clearProperty("standin.pcs");
        } else {
            System.setProperty("standin.pcs", pcFile);
        }
        RxJavaHooks.reset();
    }

    protected static void wifiConnected() {
        WifiManager wifi = context().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The host's part of plugging in a gamepad: a stick (X, Y) and any further axes. */
    protected static void attachGamepad(int id, String name, int... moreAxes) {
        InputDevice.Builder pad = new InputDevice.Builder().setId(id).setName(name).setDescriptor("pad-" + id)
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0)
                .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0);
        for (int axis : moreAxes) {
            pad.addMotionRange(axis, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0);
        }
        shadowOf(context().getSystemService(InputManager.class)).addInputDevice(pad.build());
    }

    /** The host's part of plugging in an alphabetic keyboard. */
    protected static void attachKeyboard(int id, String name) {
        shadowOf(context().getSystemService(InputManager.class)).addInputDevice(new InputDevice.Builder().setId(id)
                .setName(name).setSources(InputDevice.SOURCE_KEYBOARD)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build());
    }

    /** A mapping line for the pad, as KeyMappingActivity saves it, then the engine re-reads. */
    protected static void mapController(String name) throws IOException {
        ControllerManager.saveControllerMap(context().getFilesDir().getPath(),
                CoreNativeService.getControllerGUID(name) + "," + name + ",platform:Android,a:b0,");
        CoreNativeService.resetControllers();
    }

    protected static PairedPc storePairedPc(long clientId, String name, int status, String macs) {
        return new PairedPcStore(context()).open().insert(new PairedPc(clientId, name, status, macs));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return (T) fragment;
            }
        }
        return null;
    }
}
