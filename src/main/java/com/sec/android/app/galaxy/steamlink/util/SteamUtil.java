/*
 * Offers static helpers for the screens. They map the app's PC status codes 0 to 8, the codes that
 * CoreNativeService stores, to icons, colours and text. They also detect a platform build field by
 * reflection, look up package versions, reset stored PC states, and show toasts and short
 * key-press effects. The methods share no state except semInt, which is set once when the class
 * loads.
 */
package com.sec.android.app.galaxy.steamlink.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;

import java.util.List;

public class SteamUtil {
    /**
     * Stays null unless the reflective read below succeeds, and isSemDevice reports exactly that.
     */
    private static Integer semInt = null;

    static {
        try {
            // The field is static, so the argument to getInt is ignored. When the field does not
            // exist, the exception is logged and semInt stays null.
            semInt = Build.VERSION.class.getField("SEM_INT").getInt(Build.VERSION.class);
        } catch (NoSuchFieldException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }
    }

    /**
     * At density 2.0, 24 dp gives 48 px, truncated toward zero by the cast.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getAppVersionName(Context context) {
        try {
            // Returns an empty string instead of throwing when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return "";
        }
    }

    /**
     * Codes 1 to 4 and 8 get the incomplete icon, while 0 and 5 to 7 get the ready icon. Unlike
     * getStateIconRes, code 3 gets no icon of its own here.
     */
    public static int getLargeStateIconRes(int stateConst) {
        switch (stateConst) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
                return R.drawable.stream_l_incomplete;
            default:
                return R.drawable.stream_l_ready;
        }
    }

    /**
     * Code 3 gets its own icon, while 1, 2, 4 and 8 share the incomplete icon and every other code
     * gets the complete icon.
     */
    public static int getStateIconRes(int stateConst) {
        switch (stateConst) {
            case 1:
            case 2:
            case 4:
            case 8:
                return R.drawable.state_incomplete;
            case 3:
                return R.drawable.state_impossible;
            default:
                return R.drawable.state_complete;
        }
    }

    /**
     * Colours are ARGB ints with full alpha. Codes 0, 6 and 7 share one colour. Codes 1, 2, 4, 5
     * and 8 depend on small, so getStatusColor(4, true) returns 0xFFF2EA00 and getStatusColor(4,
     * false) returns white. Code 3 and unknown codes fall to the default.
     */
    public static int getStatusColor(int stateConst, boolean small) {
        switch (stateConst) {
            case 0:
                return 0xFF65F5FC;
            case 6:
                return 0xFF65F5FC;
            case 7:
                return 0xFF65F5FC;
            case 1:
                if (small) {
                    return 0xFFF2EA00;
                }
                return 0xFFFFFFFF;
            case 2:
                if (small) {
                    return 0xFFF2EA00;
                }
                return 0xFFFFFFFF;
            case 4:
                if (small) {
                    return 0xFFF2EA00;
                }
                return 0xFFFFFFFF;
            case 5:
                if (small) {
                    return 0xFFF2EA00;
                }
                return 0xFFFFFFFF;
            case 8:
                if (small) {
                    return 0xFFF2EA00;
                }
                return 0xFFFFFFFF;
            default:
                return 0xFF96B1B3;
        }
    }

    /**
     * Code 1 gets the offline icon and codes 2, 3, 4 and 8 get the broad icon. Every other code, 0
     * and 5 to 7 included, gets the ready icon, with small choosing the _s variant.
     */
    public static int getStatusIconRes(int stateConst, boolean small) {
        switch (stateConst) {
            case 1:
                if (small) {
                    return R.drawable.ic_com_offline_s;
                }
                return R.drawable.ic_com_offline;
            case 2:
                if (small) {
                    return R.drawable.ic_com_broad_s;
                }
                return R.drawable.ic_com_broad;
            case 3:
                if (small) {
                    return R.drawable.ic_com_broad_s;
                }
                return R.drawable.ic_com_broad;
            case 4:
                if (small) {
                    return R.drawable.ic_com_broad_s;
                }
                return R.drawable.ic_com_broad;
            case 8:
                if (small) {
                    return R.drawable.ic_com_broad_s;
                }
                return R.drawable.ic_com_broad;
            default:
                if (small) {
                    return R.drawable.ic_com_ready_s;
                }
                return R.drawable.ic_com_ready;
        }
    }

    /**
     * Codes 0 to 8 map to localised strings; any other code returns the literal "Unknown", which
     * is not localised.
     */
    public static String getStatusText(Context context, int stateConst) {
        switch (stateConst) {
            case 0:
                return context.getString(R.string.ready_pc);
            case 1:
                return context.getString(R.string.offline_pc);
            case 2:
                return context.getString(R.string.disabled_pc);
            case 3:
                return context.getString(R.string.unsupported_pc);
            case 4:
                return context.getString(R.string.locked_pc);
            case 5:
                return context.getString(R.string.broadcasting_pc);
            case 6:
                return context.getString(R.string.vrmode_pc);
            case 7:
                return context.getString(R.string.gameprogress_pc);
            case 8:
                return context.getString(R.string.checking_pc);
            default:
                return "Unknown";
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            // Returns -1 when the package is not installed, so callers can tell a missing package
            // from any real version code.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return -1;
        }
    }

    public static final boolean isSemDevice() {
        return semInt != null;
    }

    public static void openBluetoothSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // NEW_TASK is required when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * State 8 marks every stored PC as checking, while state 1 changes only PCs currently at 8 to
     * offline. Any other state changes nothing, so a PC at 4 stays at 4 when 1 is passed.
     */
    public static void resetCheckingPcs(Context context, int state) {
        // Opens its own store instance on each call instead of sharing the service's one.
        PairedPcStore dataSource = new PairedPcStore(context);
        dataSource.open();
        List<PairedPc> pcs = dataSource.findAll();
        if (pcs.size() > 0) {
            for (int i = 0; i < pcs.size(); i++) {
                PairedPc pc = pcs.get(i);
                // Status 8 means "checking", status 1 means "offline"
                if (state == 8 || (state == 1 && pc.getPcStatus() == 8)) {
                    pc.setPcStatus(state);
                    dataSource.update(pc);
                }
            }
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * An alpha of 15 out of 255 leaves a tapped key's own background almost transparent for a
     * moment; keys that share the drawable keep theirs.
     */
    public static void dimKeyBackground(View key) {
        final Drawable keyBackground = key.getBackground().mutate();
        keyBackground.setAlpha(15);
        // Full alpha comes back after the platform's pressed-state duration. The reset is posted
        // to the view, so it runs on the UI thread.
        key.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyBackground.setAlpha(255);
            }
        }, ViewConfiguration.getPressedStateDuration());
    }
}
