/*
 * Shows the paired PCs from PairedPcStore in a RecyclerView, each bound to a PcHolder with its
 * name and status. The store is opened once in the constructor and read by reloadPcs. reloadPcs
 * also moves the PC whose row id is saved under last_pc_id to the top. PcHolder writes that
 * preference when a card is tapped, so the next reload puts the most recently tapped PC first.
 */
package com.sec.android.app.galaxy.steamlink.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.util.List;

/**
 * PC 구성 화면을 위한 Adapter.
 *
 */
public class PcAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PairedPc> pcs;
    private PairedPcStore pcRepository;
    private int selectedIndex;

    /**
     * Construct PcAdapter
     */
    public PcAdapter(Context context) {
        Logger.logTrace();
        selectedIndex = RecyclerView.NO_POSITION;
        this.context = context;
        pcRepository = new PairedPcStore(context);
        pcRepository.open();
        // open() comes before reloadPcs because the first reload reads the store straight away.
        reloadPcs();
    }

    @Override
    public int getItemCount() {
        return pcs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPc((PcHolder) holder, position);
    }

    /**
     * PC 구성과 상태 바인딩을 수행한다.
     */
    public void bindPc(PcHolder holder, int position) {
        final PairedPc pc = pcs.get(position);

        holder.setPcName(pc.getName());
        holder.bindStatus(context, pc.getPcStatus());
        holder.setPc(pc);
    }

    /**
     * 화면 생성
     * @return PcHolder object.
     */
    public PcHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pc_paired_item, parent, false);

        PcHolder pcHolder = new PcHolder(view);

        pcHolder.pcName = view.findViewById(R.id.pc_name);

        return pcHolder;
    }

    /**
     * PC 정보를 다시 읽고, 마지막으로 선택한 PC를 맨 앞에 둔다.
     */
    public void reloadPcs() {
        pcs = pcRepository.findAll();

        // The default -1 applies when no PC has been chosen yet.
        long lastPcId = PreferenceHelper.getLong(context, "last_pc_id", -1L);

        // For example, row ids [3, 7, 9] with last_pc_id 7 become [7, 3, 9]. With -1, or an id no
        // longer stored, the findAll order is kept. The list must be modifiable, and the loop
        // stops right after the move because the indices have shifted.
        for (int i = 0; i < pcs.size(); ++i) {
            if (pcs.get(i).getRowId() == lastPcId) {
                pcs.add(0, pcs.remove(i));
                break;
            }
        }
    }
}
