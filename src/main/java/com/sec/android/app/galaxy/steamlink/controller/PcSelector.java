/*
 * Picks the PC to stream to from a PairedPcStore that is opened at construction. The choice is
 * remembered as a row id under the last_pc_id preference.
 */
package com.sec.android.app.galaxy.steamlink.controller;

import android.content.Context;

import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;

import java.util.List;

public class PcSelector {


    private Context context;
    private PairedPcStore pcStore;

    public PcSelector(Context context) {
        this.context = context;
        this.pcStore = new PairedPcStore(context);
        pcStore.open();
    }

    /**
     * States 1, 2, 3, 4 and 8 are not ready to stream; every other value is.
     */
    public static boolean isStreamReadyState(int state) {
        boolean ready = false;
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
                ready = false;
                break;
            default:
                ready = true;
                break;
        }
        return ready;
    }

    /**
     * An unset preference reads as -1. When no PC has the saved id, the first stored PC becomes
     * the selection and its row id is saved; an empty store yields null.
     */
    public PairedPc getSelectedPc() {
        long pcId = PreferenceHelper.getLong(context, "last_pc_id", -1L);
        PairedPc pc = pcStore.findById(pcId);
        if (pc == null) {
            List<PairedPc> pcs = pcStore.findAll();
            if (!pcs.isEmpty()) {
                pc = pcs.get(0);
                PreferenceHelper.putLong(context, "last_pc_id", pc.getRowId());
            }
        }
        return pc;
    }

    public List<PairedPc> getPcList() {
        return pcStore.findAll();
    }
}
