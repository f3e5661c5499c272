/*
 * Shows a payment page inside a WebView, with a title bar and a back control. initData(Bundle)
 * reads the URL, title and item id from the launching Intent. initWebView() then configures the
 * WebView, its clients and the JavaScript bridge before initData() loads the page. Both the back
 * control and the hardware back key close the activity rather than going back in the page history.
 * The WebView is destroyed when the activity is.
 */
package com.elnovik.eduol.hyprid.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.hyprid.js.PayTypeJS;
import com.elnovik.eduol.hyprid.webview.PayWebViewClient;

/**
 * 支付界面
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class PayTypeHd extends BaseActivity {

    @BindView(R.id.hd_details_title)
    TextView ag_topname;// 标题
    @BindView(R.id.hd_details_wv1)
    WebView wv1;
    private String title;
    private String url;
    private String itemId;

    @Override
    protected int getResViewId() {
        return R.layout.hd_pay_type;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The Intent extra keys "Url", "Title" and "ItemId" are what the caller must supply; a
        // missing extra yields null.
        url = getIntent().getStringExtra("Url");
        title = getIntent().getStringExtra("Title");
        itemId = getIntent().getStringExtra("ItemId");
        // The configuration must come before loading the page, or the first page would run without
        // JavaScript, the custom client or the bridge.
        initWebView();
        initData();
    }

    private void initWebView() {
        WebSettings settings = wv1.getSettings();
        wv1.clearCache(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setMediaPlaybackRequiresUserGesture(false);
        wv1.setWebChromeClient(new WebChromeClient());
        // itemId is read before this call, so the web view client receives the value from the
        // Intent.
        wv1.setWebViewClient(new PayWebViewClient(this, itemId));
        // The page's scripts reach PayTypeJS under the name "Phone", so that they can finish this
        // activity or move on to the course list.
        wv1.addJavascriptInterface(new PayTypeJS(this), "Phone");
    }

    private void initData() {
        // An empty or missing title falls back to a default string from the application resources.
        if (TextUtils.isEmpty(title)) {
            title = DemoApplication.getInstance().getString(R.string.hd_details_title);
        }
        ag_topname.setText(title);
        wv1.loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the UMeng share SDK so that share flows started from
        // this screen can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ag_back)
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.ag_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and ends the activity, so pages that were visited inside the
            // WebView are not stepped back through.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy() releases the WebView's resources; the null check covers a WebView that was
        // never bound.
        if (null != wv1) wv1.destroy();
    }
}
