/*
 * Exercises controller detection and selection with input devices added to Robolectric's
 * InputManager through AppTestBase. It covers the controller list opened from MainActivity's card
 * popup, the keyboard-only and keyboard-and-mouse cases, and how ControllerManager stores a new
 * device by its type. It also checks how saveControllerMap rewrites controller_map.txt. Results
 * are read back through screen texts, the stored preference or the file.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.ui.ControllerSelectActivity;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.popup.ThreeButtonPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class ControllersTest extends AppTestBase {

    /**
     * Reads the current text of a TextView on MainActivity by id.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theControllerListShowsEachPadWithItsStateAndATapSelectsItOnMain() throws Exception {
        // Two pads are attached but only Pad A gets a mapping line, so Pad B must be listed as Not
        // mapped.
        attachGamepad(7, "Pad A");
        attachGamepad(8, "Pad B");
        mapController("Pad A");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.layout_controller_card));
        // The card opens a ThreeButtonPopup; with pads attached, its second button starts
        // ControllerSelectActivity.
        click(shownFragment(main, ThreeButtonPopup.class).getView().findViewById(R.id.three_button_popup_btn2));
        assertEquals(ControllerSelectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // MainActivity is paused while the list is in front and resumed afterwards; its texts are
        // checked only after resume.
        mainController.pause();

        ControllerSelectActivity select = Robolectric.buildActivity(ControllerSelectActivity.class).setup().get();
        idle(1);
        RecyclerView list = select.findViewById(R.id.list_controller);
        // Both pads are listed, with Pad B at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView secondName = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.controller_name);
        TextView secondState = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_controller_status);
        assertEquals("Pad B", secondName.getText().toString());
        assertEquals("Not mapped", secondState.getText().toString());
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_controller_item));

        assertTrue(select.isFinishing());
        // The choice is stored under last_controller_guid as the GUID that CoreNativeService gives
        // for the pad's name.
        assertEquals(CoreNativeService.getControllerGUID("Pad B"), PreferenceHelper.getString(context(), "last_controller_guid"));
        mainController.resume();
        assertEquals("Pad B", text(main, R.id.text_controller_name));
        assertEquals("Not mapped", text(main, R.id.text_controller_status));
    }

    @Test
    public void theBluetoothButtonOpensTheBluetoothSettings() {
        ControllerSelectActivity select = Robolectric.buildActivity(ControllerSelectActivity.class).setup().get();
        select.findViewById(R.id.btn_bluetooth_setting).performClick();
        // The intent is read from the application's record of started activities, and only its
        // action is checked.
        assertEquals("android.settings.BLUETOOTH_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aTypeChosenOnTheTypeSheetIsStoredAndShownOnMain() {
        attachKeyboard(5, "Keys");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With only a keyboard attached, MainActivity shows the device's own name before a type is
        // chosen.
        assertEquals("Keys", text(main, R.id.text_controller_name));
        click(main.findViewById(R.id.layout_controller_card));
        // Here the same second button leaves the keyboard stored with SOURCE_KEYBOARD as its
        // status, and MainActivity then shows Keyboard with Mouse not found.
        click(shownFragment(main, ThreeButtonPopup.class).getView().findViewById(R.id.three_button_popup_btn2));

        String guid = CoreNativeService.getControllerGUID("Keys");
        assertEquals(InputDevice.SOURCE_KEYBOARD, new ControllerManager(context()).findController(guid).getStatus());
        assertEquals("Keyboard", text(main, R.id.text_controller_name));
        assertEquals("Mouse not found", text(main, R.id.text_controller_status));
    }

    @Test
    public void oneKeyboardWithOneMouseCountsAsAMappedPair() {
        attachKeyboard(5, "Keys");
        // The mouse is added directly, because AppTestBase has no helper for it.
        shadowOf(context().getSystemService(InputManager.class)).addInputDevice(new InputDevice.Builder().setId(6)
                .setName("USB Mouse").setSources(InputDevice.SOURCE_MOUSE).build());
        ControllerManager manager = new ControllerManager(context());
        manager.addController(new DeviceInfo(CoreNativeService.getControllerGUID("Keys"), InputDevice.SOURCE_KEYBOARD));
        manager.addController(new DeviceInfo(CoreNativeService.getControllerGUID("USB Mouse"), InputDevice.SOURCE_MOUSE));
        // The stored keyboard and mouse come back as one listed entry, which MainActivity shows as
        // a mapped pair.
        List<DeviceInfo> listed = manager.detectControllers().getDevices();
        assertEquals(1, listed.size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Keyboard and mouse", text(main, R.id.text_controller_name));
        assertEquals("Mapped", text(main, R.id.text_controller_status));
    }

    @Test
    public void aNewGamepadIsStoredAsAGamepadAndCountsAsAController() {
        ControllerManager manager = new ControllerManager(context());
        attachKeyboard(5, "Keys");
        // A keyboard alone does not count as a controller.
        assertFalse(manager.hasController(context()));
        attachGamepad(7, "Pad");
        // detectControllers stores the new pad with SOURCE_GAMEPAD as its status, after which the
        // manager reports a controller.
        manager.detectControllers();
        assertEquals(InputDevice.SOURCE_GAMEPAD,
                manager.findController(CoreNativeService.getControllerGUID("Pad")).getStatus());
        assertTrue(manager.hasController(context()));
    }

    @Test
    public void savingAMappingReplacesThePadsLineAndKeepsTheOthers() throws Exception {
        String dir = context().getFilesDir().getPath();
        String padA = CoreNativeService.getControllerGUID("Pad A");
        String padB = CoreNativeService.getControllerGUID("Pad B");
        ControllerManager.saveControllerMap(dir, padA + ",Pad A,platform:Android,a:b0,");
        ControllerManager.saveControllerMap(dir, padB + ",Pad B,platform:Android,a:b0,");
        // Pad A is saved again with a changed binding; its line is replaced where it was, and Pad
        // B's line is kept.
        ControllerManager.saveControllerMap(dir, padA + ",Pad A,platform:Android,a:b1,");
        List<String> lines = Files.readAllLines(new File(dir, "controller_map.txt").toPath());
        // Two lines, not three: a second save for the same GUID replaces that line instead of
        // appending, and Pad A stays first.
        assertEquals(2, lines.size());
        assertEquals(padA + ",Pad A,platform:Android,a:b1,", lines.get(0));
        assertEquals(padB + ",Pad B,platform:Android,a:b0,", lines.get(1));
    }
}
