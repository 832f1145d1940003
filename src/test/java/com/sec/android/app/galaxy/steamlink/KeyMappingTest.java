/*
 * Walks the controller mapping screen with synthetic key and joystick events from the pad
 * registered as device 9. It then checks the prompt text, the saved mapping line and how the
 * screen closes. The full walk binds every step in order, goes back once, skips one step and waits
 * out the delayed right-trigger binding. The file controller_map.txt is then read and compared,
 * and a fresh MainActivity must report the pad as Mapped.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.ui.KeyMappingActivity;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

public class KeyMappingTest extends AppTestBase {
    /**
     * The same id goes to attachGamepad, to the launch intent's gamepad_id and to every synthetic
     * event, so the activity matches events to the pad it is mapping.
     */
    private static final int PAD = 9;

    /**
     * Each test sets this before press, move or prompt, which all read it.
     */
    private KeyMappingActivity mapping;

    /** The host's part: an event from the pad, which Robolectric asks to name its device. */
    private static <T extends InputEvent> T fromPad(T event) {
        shadowOf(event).setDevice(InputDevice.getDevice(PAD));
        return event;
    }

    /**
     * Sends a full press, down then up, with PAD set both as the event's device id and as the
     * shadow's device.
     */
    private void press(int keyCode) {
        mapping.dispatchKeyEvent(fromPad(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, PAD, 0)));
        mapping.dispatchKeyEvent(fromPad(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, 0, PAD, 0)));
    }

    /**
     * Builds a one-pointer ACTION_MOVE from a joystick source with only the given axis set. Every
     * other axis stays 0, so one call reads as one stick or trigger moved to the given end.
     */
    private void move(int axis, float value) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(axis, value);
        long now = SystemClock.uptimeMillis();
        mapping.dispatchGenericMotionEvent(fromPad(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, properties,
                coords, 0, 0, 1, 1, PAD, 0, InputDevice.SOURCE_JOYSTICK, 0)));
    }

    private String prompt() {
        return ((TextView) mapping.findViewById(R.id.bind_text)).getText().toString();
    }

    @Test
    public void allStepsBoundByKeysAndAxesSaveTheMappingLineAndThePadShowsAsMapped() throws Exception {
        attachGamepad(PAD, "Pad", MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, MotionEvent.AXIS_LTRIGGER);
        mapping = Robolectric.buildActivity(KeyMappingActivity.class,
                new Intent().putExtra("gamepad_name", "Pad").putExtra("gamepad_id", PAD)).setup().get();

        // This first A binds step one and moves on. The back button then returns to the A step, so
        // the prompt asks for A again and the next press binds it anew.
        press(KeyEvent.KEYCODE_BUTTON_A);
        click(mapping.findViewById(R.id.btn_back_key));
        assertEquals("Press: A (primary action)", prompt());
        press(KeyEvent.KEYCODE_BUTTON_A);
        press(KeyEvent.KEYCODE_BUTTON_B);
        press(KeyEvent.KEYCODE_BUTTON_Y);
        press(KeyEvent.KEYCODE_BUTTON_X);
        // Each stick direction is its own step, so each axis is moved to -1 and then +1. In the
        // saved line X and Y come out as leftx a0 and lefty a1, and Z and RZ as rightx a2 and
        // righty a3.
        move(MotionEvent.AXIS_X, -1);
        move(MotionEvent.AXIS_X, 1);
        move(MotionEvent.AXIS_Y, -1);
        move(MotionEvent.AXIS_Y, 1);
        press(KeyEvent.KEYCODE_BUTTON_THUMBL);
        move(MotionEvent.AXIS_Z, -1);
        move(MotionEvent.AXIS_Z, 1);
        move(MotionEvent.AXIS_RZ, -1);
        move(MotionEvent.AXIS_RZ, 1);
        press(KeyEvent.KEYCODE_BUTTON_THUMBR);
        press(KeyEvent.KEYCODE_BUTTON_L1);
        // Moving the axis to +1 binds the left trigger, which the saved line records as +a4.
        move(MotionEvent.AXIS_LTRIGGER, 1);
        press(KeyEvent.KEYCODE_BUTTON_R1);
        // The right trigger reports a key only: it is bound a second later, beside the left
        // trigger's axis.
        assertEquals("Press: Right Trigger", prompt());
        press(KeyEvent.KEYCODE_BUTTON_R2);
        // idle(2) covers the delay named above, so the right trigger is bound, as b16, before the
        // d-pad presses arrive.
        idle(2);
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        // The step skipped here leaves no entry in the saved line.
        click(mapping.findViewById(R.id.btn_skip_key));
        press(KeyEvent.KEYCODE_BUTTON_MODE);
        press(KeyEvent.KEYCODE_BUTTON_START);

        assertEquals(View.VISIBLE, mapping.findViewById(R.id.keymapping_save).getVisibility());
        // The expected line holds the GUID the service gives for the pad's name, then the name and
        // platform. Each bound control follows, and the line ends in a comma that trim keeps.
        String guid = CoreNativeService.getControllerGUID("Pad");
        assertEquals(guid + ",Pad,platform:Android,a:b0,b:b1,x:b2,y:b3,guide:b5,start:b6,leftstick:b7,"
                        + "rightstick:b8,leftshoulder:b9,rightshoulder:b10,dpup:b11,dpdown:b12,dpleft:b13,dpright:b14,"
                        + "leftx:a0,lefty:a1,rightx:a2,righty:a3,lefttrigger:+a4,righttrigger:b16,",
                new String(Files.readAllBytes(new File(context().getFilesDir(), "controller_map.txt").toPath()), "UTF-8").trim());

        // A fresh MainActivity, built after the file is written, must show the pad as Mapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Mapped", ((TextView) main.findViewById(R.id.text_controller_status)).getText().toString());
    }

    @Test
    public void cancelAsksToStopAndCancellingTheQuestionReturnsToMapping() {
        attachGamepad(PAD, "Pad");
        mapping = Robolectric.buildActivity(KeyMappingActivity.class,
                new Intent().putExtra("gamepad_name", "Pad").putExtra("gamepad_id", PAD)).setup().get();
        // The exit icon swaps the mapping panel for the confirm panel, and its cancel button swaps
        // them back. Going through the exit icon again and pressing OK then finishes the activity.
        click(mapping.findViewById(R.id.exit_img));
        assertEquals(View.VISIBLE, mapping.findViewById(R.id.cancel_connected).getVisibility());
        assertEquals(View.GONE, mapping.findViewById(R.id.key_mapping).getVisibility());
        click(mapping.findViewById(R.id.cancel_btn_connected_bottom));
        assertEquals(View.VISIBLE, mapping.findViewById(R.id.key_mapping).getVisibility());
        click(mapping.findViewById(R.id.exit_img));
        click(mapping.findViewById(R.id.ok_btn_connected_bottom));
        assertEquals(true, mapping.isFinishing());
    }

    @Test
    public void backRightAfterATriggerKeyClosesTheScreenWithoutABindingAfterwards() {
        attachGamepad(PAD, "Pad");
        ActivityController<KeyMappingActivity> controller = Robolectric.buildActivity(KeyMappingActivity.class,
                new Intent().putExtra("gamepad_name", "Pad").putExtra("gamepad_id", PAD)).setup();
        mapping = controller.get();
        // Fifteen skips pass the same steps the full walk binds before the left trigger, from A
        // through the left shoulder.
        for (int step = 0; step < 15; step++) {
            click(mapping.findViewById(R.id.btn_skip_key));
        }
        assertEquals("Press: Left Trigger", prompt());
        // The trigger's key starts the delayed binding, and BACK and destroy follow before it
        // runs. idle(2) then lets the delay run out on a destroyed activity, which must not throw.
        press(KeyEvent.KEYCODE_BUTTON_L2);
        press(KeyEvent.KEYCODE_BACK);
        controller.pause().stop().destroy();
        // The trigger's key would have been bound a second later.
        idle(2);
        assertEquals(true, mapping.isDestroyed());
    }
}
