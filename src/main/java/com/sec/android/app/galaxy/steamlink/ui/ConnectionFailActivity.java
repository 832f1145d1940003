/*
 * Shows a connection-failure screen on top of BaseActivity, with the action bar turned off.
 * ButterKnife binds its title, OK button and three key-hint views. The title is then set from a
 * string resource, the navigate and return hints are hidden, and the activity listens for clicks
 * on the select hint and the OK button.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;

public class ConnectionFailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_key_info_intro)
    TextView mBtnNavigate;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.return_key_info_intro)
    TextView mBtnReturn;
    @BindView(R.id.select_key_info_intro)
    TextView mBtnSelect;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Must run after ButterKnife.bind, because until then every bound field is null.
     */
    private void setupViews() {
        mBtnNavigate.setVisibility(View.GONE);
        mBtnReturn.setVisibility(View.GONE);
        mBtnSelect.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mTvTitle.setText(getResources().getString(R.string.connection_fail));
    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_connection_fail);
        // Stores the returned Unbinder in the unbinder field, which this class does not declare.
        unbinder = ButterKnife.bind(this);
        setupViews();
    }
}
