/*
 * Starts CoreNativeService through the base class and checks, through ShadowCoreNativeService, how
 * it starts and ends the streaming client. The two stored preferences must reach the client set-up
 * on the start command. Removing the task must both stop the service and end the client, so a
 * later startClient finds no PCs.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidbridge.ShadowCoreNativeService;

import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NativeServiceTest extends AppTestBase {
    @Test
    public void startCommandInitialisesTheClientWithTheStoredChoices() {
        // Both preferences are written before startService because the start command reads them
        // when it sets up the client.
        PreferenceHelper.putBoolean(context(), "enable_sound_setting", false);
        PreferenceHelper.putBoolean(context(), "start_streaming_desktop", true);

        startService();

        assertFalse(ShadowCoreNativeService.isAudioEnabled());
        assertTrue(ShadowCoreNativeService.isDesktopStreaming());
        // The engine reports to the service that it was initialised with.
        CoreNativeService.startClient();
        idle(1);
        assertEquals(2, CoreNativeService.getListAvailablePc().size());
    }

    @Test
    public void removingTheAppFromRecentsEndsTheClientAndStopsTheService() {
        CoreNativeService service = startService();
        // onTaskRemoved takes the intent of the removed task, and the test passes a blank one.
        service.onTaskRemoved(new Intent());
        assertEquals(CoreNativeService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        CoreNativeService.startClient();
        idle(1);
        assertTrue(CoreNativeService.getListAvailablePc().isEmpty());
    }
}
