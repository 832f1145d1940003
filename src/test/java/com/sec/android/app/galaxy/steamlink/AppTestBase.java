package com.sec.android.app.galaxy.steamlink;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.controller.LocaleManager;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;
import com.sec.android.app.galaxy.steamlink.ui.popup.PopupManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        clear(PreferenceHelper.class, "prefs");
        clear(PopupManager.class, "instance");
        clear(LocaleManager.class, "currentLanguage");
        clear(ControllerManager.ControllerDatabase.class, "mInstance");
        clear(Class.forName(PairedPcStore.class.getName() + "$DatabaseHelper"), "instance");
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

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
