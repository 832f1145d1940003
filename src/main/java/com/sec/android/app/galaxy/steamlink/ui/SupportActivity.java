/*
 * Shows a support page with a title, a paragraph and a tappable notice text. Tapping the notice
 * hides those three and shows a WebView with an HTML page from the app's assets. The WebView's
 * visibility is the only state. The toolbar back controls and the system back key both return from
 * the web view to the text first, and they leave the activity only when the web view is GONE.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.util.Logger;

public class SupportActivity extends BaseActivity {

    @BindView(R.id.open_src_web)
    WebView openWebView;
    @BindView(R.id.paragraph_tv)
    TextView mParagraphText;
    @BindView(R.id.open_src_text)
    TextView mTitleText;
    @BindView(R.id.open_src_text_view)
    TextView mViewNoticeText;

    @OnClick(R.id.open_src_text_view)
    public void onClick() {
        hideView(this.mTitleText);
        hideView(this.mParagraphText);
        hideView(this.mViewNoticeText);
        showView(this.openWebView);
        // Loads the page from the app's asset folder again on every tap.
        this.openWebView.loadUrl("file:///android_asset/open_src.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_support);
        this.unbinder = ButterKnife.bind(this);
        Logger.logTrace();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item is still passed to the base class, and its
        // result is returned.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logTrace();

    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public String getAppTitle() {
        return getString(R.string.Link_Steam_Link_Support);
    }

    @OnClick({R.id.back_icon, R.id.back_text})
    public void backKey() {
        // Same two-step back as onBackPressed, except that leaving calls finish directly.
        if (this.openWebView.getVisibility() == View.GONE) {
            Logger.logWarning("");
            this.finish();
        } else {
            hideView(this.openWebView);
            showView(this.mTitleText);
            showView(this.mParagraphText);
            showView(this.mViewNoticeText);
        }

    }

    @Override
    public void onBackPressed() {
        // While the notice is open, back returns to the text view instead of leaving.
        if (this.openWebView.getVisibility() == View.GONE) {
            Logger.logWarning("");
            super.onBackPressed();
        } else {
            hideView(this.openWebView);
            showView(this.mTitleText);
            showView(this.mParagraphText);
            showView(this.mViewNoticeText);
        }
    }
}
