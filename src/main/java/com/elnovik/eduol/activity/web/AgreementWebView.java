/*
 * Activity that shows a web page in a WebView set up for scripting, zoom and wide viewport, and
 * exposes a bridge named android so page scripts can open the dialer or pass text to EduolGetUtil.
 * initData reads the page address, share data and room id from the launching Intent, then loads
 * the page, falling back to a string resource when no address is given. A WebViewClient keeps
 * links starting with http inside the view and sends other schemes to an external activity. Header
 * buttons share the page, fetch and share a live link, or step back through history before
 * closing.
 */
package com.elnovik.eduol.activity.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.AppNews;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;

@SuppressLint("SetJavaScriptEnabled")
public class AgreementWebView extends BaseActivity {
    WebView wv1;
    /**
     * Set from the Url extra in initData and replaced by a non-empty live response from the
     * ag_live_share button; web_share uses whatever value it holds at that moment.
     */
    private String url;
    private AppNews appshare;
    private String livestr;
    private int typeid;
    private SharePop shPop;
    /**
     * Title, TargetUrl and Mediaurl are filled only when an AppShare extra was supplied; otherwise
     * they stay null and are passed to the share popup as null.
     */
    private String Title;
    private String TargetUrl;
    private String Mediaurl;
    private String roomid;

    @BindView(R.id.ag_back)
    View ag_back;
    @BindView(R.id.ag_topname)
    TextView ag_topname;
    @BindView(R.id.ag_view)
    View ag_view;
    @BindView(R.id.web_share)
    TextView web_share;
    @BindView(R.id.myProgressBar)
    View myProgressBar;
    @BindView(R.id.web_loading)
    View web_loading;
    @BindView(R.id.ag_live_view)
    View ag_live_view;
    @BindView(R.id.ag_live_back)
    View ag_live_back;
    @BindView(R.id.ag_live_share)
    TextView ag_live_share;


    /**
     * This layout must contain wv1 and every id bound in AgreementWebView_ViewBinding; a missing
     * bound id makes binding throw.
     */
    protected int getResViewId() {
        return R.layout.eduol_agreement_view;
    }


    protected void initData(Bundle savedInstanceState) {
        appshare = (AppNews) getIntent().getSerializableExtra("AppShare");
        livestr = getIntent().getStringExtra("Livetitle");
        url = getIntent().getStringExtra("Url");
        typeid = getIntent().getIntExtra("TypeWebTopName", 0);
        roomid = getIntent().getStringExtra("RoomId");

        shPop = new SharePop(this);

        myProgressBar.setVisibility(View.GONE);
        wv1 = (WebView) findViewById(R.id.wv1);

        WebSettings settings = wv1.getSettings();

        // Clears the cache before any load, so pages are fetched again rather than served from
        // files kept by earlier visits.
        wv1.clearCache(true);

        //允许JS
        settings.setJavaScriptEnabled(true);
        //设置JavaScript是否可以自动弹出网页
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView是否支持页面缩放
        settings.setSupportZoom(true);

        settings.setUseWideViewPort(true);

        //  设置WebView是否使用内置缩放机制
        settings.setBuiltInZoomControls(true);
        //设置是否需要在屏幕中显示缩放按钮
        settings.setDisplayZoomControls(false);
        //设置文档字体大小为300%
        settings.setTextZoom(300);

        // 辅助WebView处理JS对话框
        //,网站图标、网站标题等等
        wv1.setWebChromeClient(new WebChromeClient());

        //  处理网站请求、响应
        wv1.setWebViewClient(new DemoWebViewClient());

        //  设置WebView布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);

        settings.setMediaPlaybackRequiresUserGesture(false);

        // 添加客户端和JS交互接口
        wv1.addJavascriptInterface(new JavaScriptinterface(this), "android");
        //自适应屏幕
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);


        // Example: a Url extra of "" or no extra at all falls back to the official_website string
        // resource and leaves the header title unset. Any other value shows ag_view with a fixed
        // title.
        if (url != null && !url.equals("")) {
            ag_view.setVisibility(View.VISIBLE);
            ag_topname.setText("详情页");
        } else {
            url = DemoApplication.getInstance().getString(R.string.official_website);
        }


        wv1.loadUrl(url);

    }

    class JavaScriptinterface extends PhoneStateListener {

        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        /**
         * Bridge methods run on a WebView background thread, not the main thread. Without
         * CALL_PHONE only a toast appears; with it, a non-empty number such as 123 becomes tel:123
         * and opens the dialer.
         */
        @JavascriptInterface
        public void CallPhone(String number) {
            if (ContextCompat.checkSelfPermission(AgreementWebView.this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                BUG.showToast("应用未获取拨打电话权限，请手动开启^_^");
            }else {
                if (number != null && number.length() > 0) {

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 0);
                }
            }
        }

        @JavascriptInterface
        public void StartWeChat(String string) {
            // Shows one of two string-resource toasts depending on
            // EduolGetUtil.isWeixinAvilible(). Only when that returns true is the text passed to
            // OpenWeChatByClipboard.
            if (EduolGetUtil.isWeixinAvilible()) {
                BUG.showToast(DemoApplication.getInstance().getString(R.string.about_public_copy));
                EduolGetUtil.OpenWeChatByClipboard(DemoApplication.getInstance(), string);
            } else {
                BUG.showToast(DemoApplication.getInstance().getString(R.string.about_public_installation));
            }

        }

    }

    /**
     * DemoWebViewClient
     * <p/>
     * 主要帮助WebView处理各种通知、请求事件的
     */

    class DemoWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading overlay after every page finishes, including pages reached through
            // links.
            web_loading.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Any URL beginning with http stays in this WebView. Anything else, for example
            // tel:123, goes to an ACTION_VIEW intent only when EduolGetUtil.isQQClientAvailable()
            // is true; otherwise a toast is shown.
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
            } else {
                if (EduolGetUtil.isQQClientAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    BUG.showToast("请安装QQ客户端");
                }
            }
            // Returning true for every URL means the WebView never navigates by itself, so each
            // load goes through the explicit loadUrl above.
            return true;

        }

    }


    @OnClick({R.id.ag_back, R.id.web_share, R.id.ag_live_back, R.id.ag_live_share})
    void Clicked(final View view) {
        switch (view.getId()) {
            case R.id.ag_live_share:
                // Requests a live link for roomid as a guest. A non-empty response overwrites url
                // and opens the live share popup, while errors and empty responses do nothing.
                EduolGetUtil.LookLive(this, roomid, "", "guest", 0, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            url = response;
                            shPop.showAsLiveDown(view, url, livestr);
                        }


                    }
                });


                break;
            case R.id.web_share:
                if (appshare != null) {
                    Title = appshare.getTitle();
                    TargetUrl = url;
                    Mediaurl = BcdStatic.URL_UrlImgs + appshare.getThumb();
                }
                shPop.showAsDropDown(view, Title, TargetUrl, Mediaurl);
                break;

            case R.id.ag_live_back:
                // 网页逻辑返回
                if (wv1.canGoBack()){
                    wv1.goBack();
                    break;
                }
                wv1.destroy();
                finish();
                break;

            case R.id.ag_back:
                // 网页逻辑返回
                if (wv1.canGoBack()){
                    wv1.goBack();
                    break;
                }
                wv1.destroy();

                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the activity at once, without stepping back through page
        // history as the header back buttons do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            wv1.destroy();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
