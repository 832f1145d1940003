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
     * Only states 1, 2, 3, 4 and 8 count as available; every other value is unavailable.
     */
    public static boolean isUnavailableState(int state) {
        boolean unavailable = false;
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
                unavailable = false;
                break;
            default:
                unavailable = true;
                break;
        }
        return unavailable;
    }

    /**
     * Falls back to the first stored PC when the saved id is missing or no longer found, and saves
     * that PC's id as the new selection. Returns null when no PCs are stored.
     */
    public PairedPc getSelectedPc() {
        long pcId = PreferenceHelper.getLong(context, "last_pc_id", -1L);
        PairedPc pc = null;
        pc = pcStore.findById(pcId);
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
