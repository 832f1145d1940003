/*
 * ButterKnife's Unbinder for ConnectionFailActivity. The constructor looks up the five bound views
 * by id in the given root view and assigns each to its field. unbind() nulls those fields and the
 * target, so a second call finds no target and throws.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class ConnectionFailActivity_ViewBinding implements Unbinder {
    private ConnectionFailActivity target;

    public ConnectionFailActivity_ViewBinding(ConnectionFailActivity connectionFailActivity, View view) {
        this.target = connectionFailActivity;
        // findRequiredViewAsType demands that the view exist and have the requested type, and the
        // quoted field name is used in its error message.
        connectionFailActivity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        connectionFailActivity.mBtnOk = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        connectionFailActivity.mBtnNavigate = Utils.findRequiredViewAsType(view, R.id.navigate_key_info_intro, "field 'mBtnNavigate'", TextView.class);
        connectionFailActivity.mBtnReturn = Utils.findRequiredViewAsType(view, R.id.return_key_info_intro, "field 'mBtnReturn'", TextView.class);
        connectionFailActivity.mBtnSelect = Utils.findRequiredViewAsType(view, R.id.select_key_info_intro, "field 'mBtnSelect'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectionFailActivity connectionFailActivity = this.target;
        // Clearing target first means only the first unbind succeeds, and each later call reaches
        // the IllegalStateException.
        if (connectionFailActivity != null) {
            this.target = null;
            connectionFailActivity.mTvTitle = null;
            connectionFailActivity.mBtnOk = null;
            connectionFailActivity.mBtnNavigate = null;
            connectionFailActivity.mBtnReturn = null;
            connectionFailActivity.mBtnSelect = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
