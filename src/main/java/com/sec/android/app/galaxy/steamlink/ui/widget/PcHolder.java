/*
 * Holds the views of one paired-PC card, bound by ButterKnife from the layout ids, plus the
 * PairedPc it displays. PcAdapter sets the name, status and PC after inflation. Tapping the card
 * saves that PC's row id under last_pc_id and posts a StatusEvent of type 10.
 */
package com.sec.android.app.galaxy.steamlink.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * PC 구성을 보여주는 View object
 */
public class PcHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_pc_card)
    LinearLayout pcLayout;
    @BindView(R.id.text_pc_status)
    TextView pcStatusText;
    @BindView(R.id.pc_image)
    ImageView pcImg;
    @BindView(R.id.img_pc_status)
    ImageView pcStatusImg;
    @BindView(R.id.pc_name)
    TextView pcName;

    private View rootView;
    private PairedPc pc;

    public PcHolder(View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        pcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row id is stored before the event is posted, so a handler that reads
                // last_pc_id on receipt sees this PC. setPc must have run before the first tap.
                PreferenceHelper.putLong(view.getContext(), "last_pc_id", pc.getRowId());
                EventBus.getDefault().post(new StatusEvent(10));
            }
        });

        this.rootView = rootView;
    }

    /**
     * PC 상태에 따라 PC 구성 상태를 갱신한다.
     * @param status  PC 상태
     */
    public void bindStatus(Context context, int status) {
        // All four visuals come from SteamUtil for the same status code, so the text, text colour,
        // PC image background and state icon stay consistent.
        pcStatusText.setText(SteamUtil.getStatusText(context, status));
        pcStatusText.setTextColor(SteamUtil.getStatusColor(status, false));

        pcImg.setBackground(ContextCompat.getDrawable(context, SteamUtil.getStatusIconRes(status, false)));
        pcStatusImg.setImageResource(SteamUtil.getStateIconRes(status));
    }

    public void setPc(PairedPc pc) {
        this.pc = pc;
    }

    public void setPcName(String name) {
        this.pcName.setText(name);
    }
}
