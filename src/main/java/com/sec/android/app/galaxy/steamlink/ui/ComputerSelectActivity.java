/*
 * Shows the paired computers in a horizontal RecyclerView that PcAdapter fills, in full screen,
 * with a button that starts ScanningActivity to look for more. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, and in between it reacts to
 * StatusEvents. Type 3 reloads the adapter's PCs on the UI thread, and types 10 and 11 close the
 * screen. onResume builds a fresh adapter, so the list is rebuilt each time the screen returns to
 * the front.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.widget.PcAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ComputerSelectActivity extends Activity {
    private View addButton;
    private PcAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Uses a right offset because the list runs left to right, and reads the gap size from
     * resources on every layout pass.
     */
    final public class ComputerSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            /* gap after every item except the last one */
            if (recyclerView.getChildAdapterPosition(view) != recyclerView.getAdapter().getItemCount() - 1) {
                outRect.right = ComputerSelectActivity.this.getResources().getDimensionPixelSize(R.dimen.computer_item_gap);
            }
        }
    }

    private void hideSystemUi() {
        /* hides the system bars and hides them again whenever they reappear */
        final View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // The same raw flag value 5894 is set here and again by the listener below.
            decorView.setSystemUiVisibility(5894);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A clear fullscreen flag means the bars came back, so they are hidden again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_computer_select);
        // Registering before the views are found means an event that arrives during the rest of
        // onCreate could touch the adapter while it is still null.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.list_computer);
        addButton = findViewById(R.id.btn_add_computer);
        /* opens the scan for new computers */
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComputerSelectActivity.this.startActivity(new Intent(ComputerSelectActivity.this, ScanningActivity.class));
            }
        });
        adapter = new PcAdapter(this);
        // Horizontal and not reversed, so the first PC sits at the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ComputerSpacingDecoration());
        recyclerView.setAdapter(adapter);
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvents(StatusEvent statusEvent) {
        if (statusEvent.getType() == 3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ComputerSelectActivity.this.adapter.reloadPcs();
                    ComputerSelectActivity.this.adapter.notifyDataSetChanged();
                }
            });
        } else if (statusEvent.getType() == 10 || statusEvent.getType() == 11) {
            // Ends the activity directly from the posting thread.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the adapter made in onCreate; onResume always follows onCreate, so the first
        // adapter is dropped almost at once.
        adapter = new PcAdapter(this);
        recyclerView.setAdapter(adapter);
    }
}
