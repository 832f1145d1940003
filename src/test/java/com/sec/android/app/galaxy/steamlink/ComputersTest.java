/*
 * Exercises paired-PC handling on top of AppTestBase's cleared process state. It covers the
 * scanning list's remove flow and its confirmation popups, including after the screen is
 * recreated. It checks the computer picker, which lists the last used PC first and writes the
 * choice back for MainActivity, and the PairedPcStore, PcSelector and SteamUtil rules for storing,
 * selecting and status values. Most tests store PCs with storePairedPc, start screens with
 * Robolectric, and move the main looper on with idle before asserting.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.controller.PcSelector;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;
import com.sec.android.app.galaxy.steamlink.ui.ComputerSelectActivity;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.ScanningActivity;
import com.sec.android.app.galaxy.steamlink.ui.popup.OkCancelDialog;
import com.sec.android.app.galaxy.steamlink.ui.popup.TwoButtonPopup;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ComputersTest extends AppTestBase {

    /**
     * Opens a fresh store on each call; the tests use it to read back what the screens wrote.
     */
    private static PairedPcStore store() {
        return new PairedPcStore(context()).open();
    }

    @Test
    public void removingAPairedPcDeletesItAndListsItAsUnpaired() {
        // Stored with status 0, which the scanning list shows as Ready.
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        startService();
        // The scanning screen opens only after the service has run its start command.
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        idle(3);
        ListView list = scanning.findViewById(R.id.list_pc);
        // The row is built directly from the adapter, so it shows the adapter's current data
        // whatever the ListView has laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ready", ((TextView) row.findViewById(R.id.pc_text_status)).getText().toString());

        // Tapping remove opens a TwoButtonPopup whose title names the PC.
        row.findViewById(R.id.layout_remove).performClick();
        idle(1);
        TwoButtonPopup confirm = shownFragment(scanning, TwoButtonPopup.class);
        assertEquals("Remove DESKTOP?",
                ((TextView) confirm.getView().findViewById(R.id.two_button_popup_title)).getText().toString());
        // The second button confirms: the store must then be empty, and the PC stays listed as Not
        // paired.
        click(confirm.getView().findViewById(R.id.two_button_popup_btn2));
        idle(1);

        assertTrue(store().findAll().isEmpty());
        // The row is rebuilt, because the view fetched earlier still holds the old status text.
        row = list.getAdapter().getView(0, null, list);
        assertEquals("Not paired", ((TextView) row.findViewById(R.id.pc_text_status)).getText().toString());
    }

    @Test
    public void theRemoveQuestionKeepsItsTitleWhenTheScreenIsRecreatedAndOkStillDeletes() {
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        startService();
        ActivityController<ScanningActivity> scanning = Robolectric.buildActivity(ScanningActivity.class).setup();
        idle(3);
        // The dialog is shown by hand with its title set before show, so the test checks only
        // whether that title survives recreation.
        OkCancelDialog confirm = new OkCancelDialog();
        confirm.setTitle("Do you want to remove DESKTOP?");
        confirm.show(scanning.get().getSupportFragmentManager(), "remove");
        idle(1);
        // The screen is recreated, as after turning the phone.
        Bundle state = new Bundle();
        // The activity is taken down in lifecycle order, with state saved before destroy;
        // setup(state) then restores the fragment manager, which brings the dialog back.
        scanning.pause().stop().saveInstanceState(state).destroy();
        scanning = Robolectric.buildActivity(ScanningActivity.class).setup(state);
        idle(3);
        // The dialog is looked up again, because the restored dialog is a new object.
        confirm = shownFragment(scanning.get(), OkCancelDialog.class);
        assertEquals("Do you want to remove DESKTOP?",
                ((TextView) confirm.getView().findViewById(R.id.title_bottom)).getText().toString());
        click(confirm.getView().findViewById(R.id.ok_btn_bottom));
        idle(1);
        // The empty store shows that OK on the restored dialog still reaches the removal.
        assertTrue(store().findAll().isEmpty());
    }

    @Test
    public void choosingAPcListsTheLastUsedFirstAndSelectsTheTappedOneOnMain() {
        wifiConnected();
        PairedPc desktop = storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        PairedPc study = storePairedPc(1002, "STUDY", 0, "0a:00:27:00:10:02");
        // last_pc_id holds a row id, not a client id; STUDY's row id makes it the selected PC.
        PreferenceHelper.putLong(context(), "last_pc_id", study.getRowId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("STUDY", ((TextView) main.findViewById(R.id.text_computer_name)).getText().toString());

        ComputerSelectActivity select = Robolectric.buildActivity(ComputerSelectActivity.class).setup().get();
        idle(1);
        RecyclerView list = select.findViewById(R.id.list_computer);
        // Both PCs are listed, with STUDY at position 0 because it was used last, although DESKTOP
        // was stored first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("STUDY", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.pc_name)).getText().toString());
        // Position 1 is therefore DESKTOP.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1);

        assertTrue(select.isFinishing());
        // The tap writes DESKTOP's row id into last_pc_id, and the MainActivity already built
        // shows the new name without the test rebuilding it.
        assertEquals(desktop.getRowId(), PreferenceHelper.getLong(context(), "last_pc_id", -1));
        assertEquals("DESKTOP", ((TextView) main.findViewById(R.id.text_computer_name)).getText().toString());
    }

    @Test
    public void addingFromThePcListOpensScanning() {
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        ComputerSelectActivity select = Robolectric.buildActivity(ComputerSelectActivity.class).setup().get();
        select.findViewById(R.id.btn_add_computer).performClick();
        // getNextStartedActivity returns the intent the picker asked to start; the activity itself
        // is not launched.
        assertEquals(ScanningActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoreKeepsFindsUpdatesAndDeletesPairedPcs() {
        // Two MAC addresses are joined by a semicolon, and splitMacAddresses returns both.
        PairedPc pc = storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01;0a:00:27:00:10:11");
        assertEquals("DESKTOP", store().findById(pc.getRowId()).getName());
        PairedPc found = store().findByClientId(1001);
        assertEquals(2, found.splitMacAddresses().length);
        found.setPcStatus(4);
        // update returns true because the row exists, and the status reads back as 4.
        assertTrue(store().update(found));
        assertEquals(Integer.valueOf(4), store().findByClientId(1001).getPcStatus());
        assertTrue(store().delete(found));
        // Deleting the same row a second time returns false because nothing matches it any more.
        assertFalse(store().delete(found));
        assertNull(store().findByClientId(1001));
        // A PairedPc that was never inserted cannot be updated, so update returns false.
        assertFalse(store().update(new PairedPc(5, "NEW", 0, "")));
    }

    @Test
    public void theSelectorFallsBackToTheFirstStoredPcAndRemembersIt() {
        // With an empty store there is nothing to select, so the result is null.
        assertNull(new PcSelector(context()).getSelectedPc());
        PairedPc first = storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        storePairedPc(1002, "STUDY", 0, "0a:00:27:00:10:02");
        // 999 names no stored row, so the selector falls back to the first stored PC, DESKTOP, and
        // rewrites last_pc_id with its row id.
        PreferenceHelper.putLong(context(), "last_pc_id", 999);
        assertEquals("DESKTOP", new PcSelector(context()).getSelectedPc().getName());
        assertEquals(first.getRowId(), PreferenceHelper.getLong(context(), "last_pc_id", -1));
    }

    @Test
    public void onlyReadyAndBusyStatesCountAsStreamable() {
        // States 0, 5, 6 and 7 count as ready to stream; 1 to 4 and 8 do not.
        for (int state : new int[]{0, 5, 6, 7}) {
            assertTrue(PcSelector.isStreamReadyState(state));
        }
        for (int state : new int[]{1, 2, 3, 4, 8}) {
            assertFalse(PcSelector.isStreamReadyState(state));
        }
    }

    @Test
    public void checkingPcsTurnOfflineButOthersKeepTheirStatus() {
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        // Traced: DESKTOP is stored with status 0 and reset with 8; then STUDY is stored with 4
        // and both are reset with 1. DESKTOP ends with 1 while STUDY keeps 4.
        SteamUtil.resetCheckingPcs(context(), 8);
        storePairedPc(1002, "STUDY", 4, "0a:00:27:00:10:02");
        SteamUtil.resetCheckingPcs(context(), 1);
        assertEquals(Integer.valueOf(1), store().findByClientId(1001).getPcStatus());
        assertEquals(Integer.valueOf(4), store().findByClientId(1002).getPcStatus());
    }
}
