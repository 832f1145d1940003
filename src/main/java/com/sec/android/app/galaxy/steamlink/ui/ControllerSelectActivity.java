/*
 * Shows connected controllers in a horizontal RecyclerView that ControllerAdapter fills, in full
 * screen, with a button that opens the Bluetooth settings through SteamUtil. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy. A StatusEvent of
 * type 2 rebuilds the list with a new adapter, and type 9 closes the screen; these events are
 * delivered on the main thread.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.widget.ControllerAdapter;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControllerSelectActivity extends Activity {
    private ControllerAdapter adapter;
    private RecyclerView recyclerView;
    private View settingsButton;


    /**
     * Sets a left offset on every item except the last in adapter order; the layout is reversed,
     * so that last item is drawn at the far left.
     */
    final public class ControllerSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            /* gap before every item except the last one */
            if (recyclerView.getChildAdapterPosition(view) != recyclerView.getAdapter().getItemCount() - 1) {
                outRect.left = ControllerSelectActivity.this.getResources().getDimensionPixelSize(R.dimen.computer_item_gap);
            }
        }
    }

    /**
     * Hands the application context rather than the activity to SteamUtil.openBluetoothSettings.
     */
    final class BluetoothSettingsClickListener implements View.OnClickListener {
        BluetoothSettingsClickListener() {
        }

        @Override
        public void onClick(View view) {
            SteamUtil.openBluetoothSettings(ControllerSelectActivity.this.getApplicationContext());
        }
    }

    private void hideSystemUi() {
        // Sets flag value 5894 and puts it back whenever the fullscreen bit clears, in the same
        // way as ComputerSelectActivity.
        final View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(5894);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Each call makes a new adapter and layout manager. The decoration is added only when asked,
     * because decorations pile up on the RecyclerView and adding another would double the gap.
     */
    private void setupList(boolean addDecoration) {
        adapter = new ControllerAdapter(this);
        // reverseLayout is true, so adapter position 0 starts at the right.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        if (addDecoration) {
            recyclerView.addItemDecoration(new ControllerSpacingDecoration());
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the list can be rebuilt directly, without
     * runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvents(StatusEvent statusEvent) {
        if (statusEvent.getType() == 2) {
            // Passes false because onCreate has already added the spacing decoration.
            setupList(false);
        } else if (statusEvent.getType() == 9) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_controller_select);
        // Registers before the list exists, so a type 2 event posted on the main thread is
        // delivered only after onCreate returns.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.list_controller);
        settingsButton = findViewById(R.id.btn_bluetooth_setting);
        settingsButton.setOnClickListener(new BluetoothSettingsClickListener());
        // The only call that adds the spacing decoration.
        setupList(true);
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        // Unregisters after super.onDestroy(), the reverse of the order ComputerSelectActivity
        // uses.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
