/*
 * Shows the PCs the user can stream from and lets them pair, add or remove them. The list merges
 * PCs saved in the local PairedPcStore with PCs reported by CoreNativeService. onCreate schedules
 * the first list build two seconds later, registers for network changes and opens the store.
 * onResume restarts the native client and ends the scan indicator after five seconds. StatusEvents
 * arriving on the main thread then rebuild the list, show or dismiss the PIN dialog, or open
 * PinCodeActivity, whose result pairs the PC at selectedIndex. The activity and its adapter share
 * pcList, selectedIndex and the store, and the adapter reads them back from the activity.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.popup.PinCodeDialogLoading;
import com.sec.android.app.galaxy.steamlink.ui.popup.PopupManager;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.util.Logger;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScanningActivity extends BaseActivity
{
    /**
     * Set by showPinDialog and cleared by dismissPinDialog.
     */
    private PinCodeDialogLoading pinDialog;
    /**
     * True once a PIN has come back from PinCodeActivity and pairing has started, and false after
     * a cancel. It is sent to the next PinCodeActivity as "is_pin_entered".
     */
    private boolean pinEntered;
    /**
     * Set by event type 15, which the adapter posts when an unpaired row or its add button is
     * clicked. It is reset in onResume and sent to PinCodeActivity as "is_pc_holder_click".
     */
    private boolean pcHolderClicked;

    /**
     * These views are filled in by ScanningActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and set back to null when it unbinds.
     */
    @BindView(R.id.list_pc) ListView mPcListView;
    @BindView(R.id.pc_not_found_tv) LinearLayout pcNotFoundTv;
    @BindView(R.id.back_icon) ImageView mBackIcon;
    @BindView(R.id.search_progress) ImageView mSearchProgress;
    @BindView(R.id.refresh_list_pc) SwipeRefreshLayout mPcRefreshList;
    @BindView(R.id.mn_scan) TextView mnScan;

    private PopupManager popupManager;

    private PcSelectListener pcSelectListener;
    private PcListAdapter pcAdapter;
    /**
     * Index into pcList of the highlighted row. The row listener and the add and remove clicks
     * write it. getSelectedPc and onActivityResult read it, so it must be a valid index into
     * pcList when they run.
     */
    private int selectedIndex;
    private AnimationDrawable loadingAnimation;
    /**
     * Holds every timer and store task. onDestroy clears it, so callbacks still pending are
     * unsubscribed.
     */
    private CompositeSubscription subscriptions;
    /**
     * Runs ScanTimeoutTask. removeCallbacksAndMessages(null) drops every pending task.
     */
    private UiHandler uiHandler;
    private PairedPcStore pcRepository;


    /**
     * The same list instance is handed to each new PcListAdapter, so clearing and refilling it
     * here changes what the adapter shows.
     */
    private List<PairedPc> pcList = new ArrayList<>();
    /**
     * True while the scan indicator is visible. It decides what the mn_scan button does. It starts
     * true and onResume sets it true again.
     */
    private boolean scanning = true;
    /**
     * Tracks the connection in networkState: 0 after registering, 1 connected, 2 disconnected. The
     * toast fires only when the state changes to 2, so repeated disconnected broadcasts show it
     * once.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            ConnectivityManager cm =
                    (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if(activeNetwork.getState() == NetworkInfo.State.CONNECTED)
                {
                    // A connection only records the state and shows no toast, but it re-arms the
                    // toast for the next disconnect.
                    if (networkState != 1)
                    {
                        networkState = 1;
                    }
                }
                else if (activeNetwork.getState() == NetworkInfo.State.DISCONNECTED)
                {
                    if (networkState != 2)
                    {
                        networkState = 2;
                        SteamUtil.showToast(context, getString(R.string.wifi_disconnect));
                    }
                }
            }
            else
            {
                if (networkState != 2)
                {
                    networkState = 2;
                    SteamUtil.showToast(context, getString(R.string.wifi_disconnect));
                }
            }
        }
    };
    /**
     * Reset to 0 by registerNetworkReceiver, so the first disconnect seen after registering always
     * shows the toast.
     */
    private int networkState = 0;


    /**
     * Puts the button label back to "scan", hides the progress image and clears the scanning flag.
     * mnScan is checked for null because unbind sets it to null.
     */
    private void endScanning()
    {
        if( mnScan != null )
        {
            mnScan.setText(getString(R.string.scan));
        }
        hideView(mSearchProgress);
        scanning = false;
    }

    /**
     * Builds the animation once from ten raw resources named loading_0 to loading_9, at 60 ms per
     * frame, so one loop lasts 600 ms. Later calls reuse the same drawable and restart it.
     */
    private void startLoadingAnimation()
    {
        if( loadingAnimation == null )
        {
            loadingAnimation = new AnimationDrawable();

            for( int i = 0; i < 10; i++ )
            {
                // "%01d" pads to at least one digit, so i = 3 gives "loading_3".
                String name = "loading_" + String.format("%01d", i);
                int id = getResources().getIdentifier(name, "raw", getPackageName());
                @SuppressWarnings("deprecation")
                Drawable image = getDrawable(id);
                loadingAnimation.addFrame(image, 60);
            }
        }
        mSearchProgress.setBackground(loadingAnimation);
        loadingAnimation.start();
    }

    /**
     * Runs startScan on the main thread two seconds after onCreate. The subscription is kept so
     * onDestroy can cancel it if the activity goes away first.
     */
    private void scheduleFirstScan()
    {
        Subscription subscription = Observable.timer(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                startScan();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Rebuilds pcList with the stored paired PCs first, then each available PC whose client id
     * matches none of them. For example, paired {A, B} and available {B, C} give [A, B, C]. B
     * appears once, as the stored entry.
     */
    private void refreshPcList()
    {
        final List<PairedPc> availablePcs = CoreNativeService.getListAvailablePc();
        final List<PairedPc> pairedPcs = pcRepository.findAll();
        pcList.clear();
        pcList.addAll(pairedPcs);
        // paired PCs first, then discovered PCs that are not paired yet
        for (PairedPc pc : availablePcs)
        {
            boolean isExist = false;
            for (PairedPc paired : pairedPcs)
            {
                if (paired.getPcClientId() == pc.getPcClientId())
                {
                    isExist = true;
                    break;
                }
            }
            if (!isExist)
            {
                pcList.add(pc);
            }
        }

        // The empty or not-found switch is delayed two seconds and reads pcList when the timer
        // fires, not now. Each call adds one more timer.
        Subscription subscription = Observable.timer(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                if (ScanningActivity.this.pcList.size() == 0)
                {
                    hideView(mPcRefreshList);
                    showView(pcNotFoundTv);
                }
                else
                {
                    showView(mPcRefreshList);
                    hideView(pcNotFoundTv);
                }
            }
        });
        subscriptions.add(subscription);

        // A new adapter is made on every rebuild. Its selected position starts at 0, so the first
        // row is highlighted until refreshAdapter passes selectedIndex to it.
        pcAdapter = new PcListAdapter(this, pcList, pcSelectListener);
        mPcListView.setAdapter(pcAdapter);
        mPcListView.setItemsCanFocus(true);
    }

    /**
     * Shows the list and ends the scan indicator straight away; the native client was already
     * started in onResume. It then installs the pull-to-refresh listener and builds the list.
     */
    private void startScan() {
        showView(mPcRefreshList);
        endScanning();
        mPcRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull only hides the refresh spinner after five seconds. It does not rebuild
                // the list itself.
                Subscription subscription = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        mPcRefreshList.setRefreshing(false);
                    }
                });
                subscriptions.add(subscription);
            }
        });
        refreshPcList();
    }

    /**
     * Drops the reference only when the dialog passes isAdded(), so a dialog that fails that check is
     * kept.
     */
    private void dismissPinDialog()
    {
        if (pinDialog != null && pinDialog.isAdded())
        {
            Logger.logInfo("");
            pinDialog.dismiss();
            pinDialog = null;
        }
    }

    /**
     * Reuses the dialog when it passes isAdded(); otherwise it makes and shows a new one, so only one is
     * referenced at a time.
     */
    private void showPinDialog()
    {
        if (pinDialog != null && pinDialog.isAdded())
        {
            pinDialog.showPin();
        }
        else
        {
            pinDialog = new PinCodeDialogLoading();
            pinDialog.show(getSupportFragmentManager(), pinDialog.getTag());
        }
    }

    /**
     * Passes selectedIndex to the adapter and redraws the rows, so the activated highlight follows
     * the selection.
     */
    private void refreshAdapter()
    {
        pcAdapter.setSelectedPosition(selectedIndex);
        pcAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the paired PC from the store on a new thread, because that is disk work. Any
     * exception counts as "not removed". The list is rebuilt on the main thread only when the store
     * deleted the PC.
     */
    public void removePc(final PairedPc pc) {
        Subscription subscription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean removed;
                try {
                    removed = pcRepository.delete(pc);
                } catch (Exception e) {
                    Logger.logException(e);
                    removed = false;
                }
                return removed;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean removed) {
                Logger.logObjects(removed);
                if (removed) {
                    refreshPcList();
                    pcAdapter.notifyDataSetChanged();
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public boolean showActionBar()
    {
        return false;
    }

    /**
     * Callback the adapter uses to report a tapped row back to the activity.
     */
    private interface PcSelectListener
    {
        void onPcSelected(int selectedIndex);
    }

    /**
     * Throws IndexOutOfBoundsException when selectedIndex is outside pcList, for example when the
     * list is empty.
     */
    public PairedPc getSelectedPc()
    {
        return pcList.get(selectedIndex);
    }

    /**
     * Bound to both the back icon and the back text. When the store holds no paired PC it posts
     * StatusEvent(11) before finishing.
     */
    @OnClick({R.id.back_icon, R.id.back_text})
    public void backKey() {
        Logger.logWarning("");

        if (pcRepository.findAll().size() == 0)
        {
            EventBus.getDefault().post(new StatusEvent(11));
        }
        finish();
    }

    /**
     * Listens for both the connectivity action and the Wi-Fi network-state action. It is called
     * from onCreate, and onDestroy unregisters the receiver.
     */
    public void registerNetworkReceiver()
    {
        networkState = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver,intentFilter);
    }

    /**
     * Request code 1 matches the startActivityForResult call for event type 5. RESULT_OK with a
     * "streaming_pin" extra pairs the PC at selectedIndex with that PIN. RESULT_CANCELED stops
     * streaming. Other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (data.getExtras() != null)
                {
                    String pin = data.getExtras().getString("streaming_pin");
                    if (pin != null)
                    {
                        pinEntered = true;
                        CoreNativeService.pairPC(pcList.get(selectedIndex).getPcClientId(), pin);
                    }
                }
            }

            if (resultCode == Activity.RESULT_CANCELED)
            {
                pinEntered = false;
                CoreNativeService.stopStreaming();
            }
        }
    }

    /**
     * Same empty-store check as backKey, but it runs after super.onBackPressed has already started
     * finishing the activity.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (pcRepository.findAll().size() == 0)
        {
            EventBus.getDefault().post(new StatusEvent(11));
        }
    }

    /**
     * Order matters here. subscriptions must exist before scheduleFirstScan adds its timer.
     * pcRepository is loaded before the 2 second timer calls refreshPcList.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        this.unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mBackIcon.setImageResource(R.drawable.back_icon_blue);

        subscriptions = new CompositeSubscription();
        scheduleFirstScan();
        registerNetworkReceiver();

        popupManager = PopupManager.getInstance();

        // The listener is assigned here, before the first refreshPcList passes it to an adapter
        // two seconds later.
        pcSelectListener = new PcSelectListener() {
            @Override
            public void onPcSelected(int newSelectedIndex) {
                selectedIndex = newSelectedIndex;
                refreshAdapter();
            }
        };
        startLoadingAnimation();

        uiHandler = new UiHandler();
        pcRepository = new PairedPcStore(getApplicationContext());
        pcRepository.open();
    }

    /**
     * No overrides. It is created with no looper argument in onCreate, so its tasks run on the
     * main thread.
     */
    private static final class UiHandler extends Handler {
    }


    /**
     * Cancels timers and unsubscribes from EventBus and the network receiver. loadingAnimation is
     * not null here because onCreate always builds it.
     */
    @Override
    protected void onDestroy() {
        Logger.logTrace();
        super.onDestroy();
        subscriptions.clear();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
        networkReceiver = null;

        if (loadingAnimation.isRunning())
        {
            loadingAnimation.stop();
        }
    }

    /**
     * Delivered on the main thread, so each branch can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvents(StatusEvent event)
    {
        // Type 3 is ignored until the first refreshPcList has created an adapter. After the scan
        // has ended, empty native and local lists show the not-found view. Otherwise the list is
        // rebuilt.
        if (event.getType() == 3)
        {
            if(pcAdapter == null)
            {
                Logger.logWarning("Adapter null");
            }
            else if (!scanning && CoreNativeService.getListAvailablePc().size() == 0 && pcList.size() == 0)
            {
                hideView(mPcRefreshList);
                showView(pcNotFoundTv);
            }
            else
            {
                refreshPcList();
            }
        }

        else if (event.getType() == 4)
        {
            // Type 4 shows the PIN dialog again, or creates it.
            showPinDialog();
        }

        else if (event.getType() == 5)
        {
            // Type 5 closes the dialog and opens PinCodeActivity with both flags. Its result comes
            // back in onActivityResult under request code 1.
            dismissPinDialog();
            Intent intent = new Intent(ScanningActivity.this, PinCodeActivity.class);
            intent.putExtra("is_pin_entered", pinEntered);
            intent.putExtra("is_pc_holder_click", pcHolderClicked);
            startActivityForResult(intent, 1);
        }

        else if (event.getType() == 8)
        {
            // Type 8 closes the dialog, shows the network test popup and rebuilds the list.
            dismissPinDialog();
            popupManager.showNetworkTest(ScanningActivity.this);
            refreshPcList();
        }

        else if (event.getType() == 12)
        {
            // Type 12 closes the dialog and shows a long toast.
            dismissPinDialog();
            Toast.makeText(ScanningActivity.this, getString(R.string.toast_authorization_failed), Toast.LENGTH_LONG).show();
        }

        else if (event.getType() == 15)
        {
            pcHolderClicked = true;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts the native client on every resume and stops the scan after 5 seconds through a
     * handler task that keeps only a weak reference, so a pending task does not keep a destroyed
     * activity alive. A timeout left from an earlier resume is removed first.
     */
    @Override
    protected void onResume() {
        Logger.logTrace();
        super.onResume();

        CoreNativeService.stopClient();

        scanning = true;
        pcHolderClicked = false;
        mnScan.setText(getString(R.string.stop));
        showView(mSearchProgress);

        CoreNativeService.startClient();

        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new ScanTimeoutTask(this), 5000);
    }

    /**
     * Holds the activity only weakly and does nothing if it has already been collected. Otherwise
     * it calls endScanning on the main thread through uiHandler.
     */
    private static final class ScanTimeoutTask implements Runnable {
        private WeakReference<ScanningActivity> activityRef;

        ScanTimeoutTask(ScanningActivity activity) {
            this.activityRef = new WeakReference<ScanningActivity>(activity);
        }

        @Override
        public void run() {
            final ScanningActivity activity = activityRef.get();
            if (activity != null) {
                activity.endScanning();
            }
        }
    }

    /**
     * While scanning, a click ends the indicator and cancels the pending timeout, but does not
     * stop the native client. Otherwise it restarts the client and schedules a new five-second
     * timeout.
     */
    @OnClick(R.id.mn_scan)
    public void onScanEvent() {
        if (scanning) {
            endScanning();
            uiHandler.removeCallbacksAndMessages(null);
        } else {
            CoreNativeService.stopClient();

            scanning = true;
            mnScan.setText(getString(R.string.stop));
            showView(mSearchProgress);

            CoreNativeService.startClient();

            uiHandler.postDelayed(new ScanTimeoutTask(this), 5000);
        }
    }

    /**
     * onStart and onStop only log a trace.
     */
    @Override
    protected void onStart() {
        Logger.logTrace();
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.logTrace();
        super.onStop();
    }

    /**
     * Static, so it holds no implicit reference to the activity, only a weak one. For every row it
     * looks the PC up in the activity's store to choose the paired or the unpaired layout.
     */
    private static final class PcListAdapter extends BaseAdapter {
        private List<PairedPc> pcs;
        private WeakReference<ScanningActivity> activityRef;
        private int selectedPosition;
        private PcSelectListener listener;

        public PcListAdapter(final ScanningActivity activity, final List<PairedPc> pcs, PcSelectListener listener) {
            this.pcs = pcs;
            this.activityRef = new WeakReference<ScanningActivity>(activity);
            this.listener = listener;
        }

        public void setSelectedPosition(final int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return pcs.size();
        }

        @Override
        public Object getItem(final int position) {
            return pcs.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Keeps the views found once per inflated row. It is stored as the row's tag so recycled
         * rows skip findViewById.
         */
        private static final class PcViewHolder {
            View root;
            ImageView icon;
            TextView nameText;
            TextView statusText;
            TextView removeText;
            ImageView removeIcon;
            RelativeLayout removeLayout;

            public PcViewHolder() {
            }

            public void setStatusColor(int color)
            {
                this.statusText.setTextColor(color);
            }

            public void setIconResource(Context context, int drawableId)
            {
                this.icon.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
            }

            public void setStatusText(String text)
            {
                this.statusText.setText(text);
            }

            public void setNameText(String text)
            {
                this.nameText.setText(text);
            }
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            final ScanningActivity activity = activityRef.get();

            final PcViewHolder pcViewHolder;

            // A null view means a fresh row must be inflated. Otherwise the recycled row's holder
            // is read back from its tag.
            if (view == null) {
                final LayoutInflater inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.list_pc_item, parent, false);
                pcViewHolder = new PcViewHolder();
                pcViewHolder.root = view.findViewById(R.id.layout_item_pc);
                pcViewHolder.icon = view.findViewById(R.id.pc_image);
                pcViewHolder.nameText = view.findViewById(R.id.pc_text_item);
                pcViewHolder.statusText = view.findViewById(R.id.pc_text_status);
                pcViewHolder.removeText = view.findViewById(R.id.pc_remove);
                pcViewHolder.removeIcon = view.findViewById(R.id.remove_img);
                pcViewHolder.removeLayout = view.findViewById(R.id.layout_remove);
                view.setTag(pcViewHolder);
            } else {
                pcViewHolder = (PcViewHolder) view.getTag();
            }

            // The activated state is set first because the status colour below reads it back.
            if (position == this.selectedPosition) {
                pcViewHolder.root.setActivated(true);
            } else {
                pcViewHolder.root.setActivated(false);
            }
            final PairedPc pc = pcs.get(position);
            pcViewHolder.setNameText(pc.getName());
            // A row counts as paired when the store has its client id, whichever list it came
            // from. The activity from the weak reference is used without a null check.
            PairedPc pairedPc = activity.pcRepository.findByClientId(pc.getPcClientId());

            if (pairedPc != null)
            {
                pcViewHolder.setStatusText(SteamUtil.getStatusText(activity, pc.getPcStatus()));
                if (pcViewHolder.root.isActivated()) {
                    pcViewHolder.setStatusColor(0xFFC1E4E5);
                } else {
                    pcViewHolder.setStatusColor(SteamUtil.getStatusColor(pc.getPcStatus(), true));
                }
                pcViewHolder.setIconResource(activity, SteamUtil.getStatusIconRes(pc.getPcStatus(), true));
                pcViewHolder.removeText.setText(activity.getString(R.string.remove));
                pcViewHolder.removeText.setTextColor(0xFFFFFFFF);
                pcViewHolder.removeIcon.setImageResource(R.drawable.ic_remove);
                pcViewHolder.removeLayout.setEnabled(true);
                // Listeners are set again on every call because a recycled row may now show a
                // different position and PC. Remove selects the row, then shows the remove popup
                // for this PC.
                pcViewHolder.removeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        pcViewHolder.statusText.setTextColor(0xC1E4E5);
                        activity.selectedIndex = position;
                        activity.refreshAdapter();

                        PopupManager.getInstance().showRemovePc(activity, pc);
                    }
                });
                pcViewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        pcViewHolder.statusText.setTextColor(0xC1E4E5);
                        listener.onPcSelected(position);
                    }
                });
            }
            else
            {
                pcViewHolder.setStatusText(activity.getString(R.string.unregistered_pc));
                if (pcViewHolder.root.isActivated()) {
                    pcViewHolder.setStatusColor(0xFFC1E4E5);
                } else {
                    pcViewHolder.setStatusColor(0xFF5F7071);
                }
                pcViewHolder.setIconResource(activity, R.drawable.ic_com_ready_s);
                pcViewHolder.removeText.setText(activity.getString(R.string.add));
                pcViewHolder.removeIcon.setImageResource(R.drawable.ic_add);
                pcViewHolder.removeText.setTextColor(0xFFFFFFFF);
                pcViewHolder.removeLayout.setEnabled(true);
                pcViewHolder.removeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view)
                    {
                        EventBus.getDefault().post(new StatusEvent(15));
                        pcViewHolder.statusText.setTextColor(0xC1E4E5);
                        activity.selectedIndex = position;
                        activity.refreshAdapter();
                        CoreNativeService.pairPC(activity.pcList.get(position).getPcClientId(), "");
                    }
                });
                pcViewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        EventBus.getDefault().post(new StatusEvent(15));
                        pcViewHolder.statusText.setTextColor(0xC1E4E5);
                        listener.onPcSelected(position);
                        CoreNativeService.pairPC(activity.pcList.get(position).getPcClientId(), "");
                    }
                });
            }
            return view;
        }
    }
}
