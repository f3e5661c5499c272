/*
 * Drives a payment page inside a WebView. When the configured pay page finishes loading, it
 * injects the signed-in account, password and item id through a JavaScript call. Every navigation
 * is intercepted and routed by URL prefix: Alipay and WeChat scheme links and app-store links open
 * other apps through ACTION_VIEW intents, WeChat pay pages are reloaded with a Referer header, and
 * other http(s) links load in the same view. The user captured in the constructor is used only for
 * the Referer, while the page-finished step reads the current account again.
 */
package com.elnovik.eduol.hyprid.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewClient extends WebViewClient {

    private Activity activity;
    private String item_id;
    private User user;

    public PayWebViewClient(Activity activity, String itemid) {
        this.activity = activity;
        item_id = itemid;
        // Read once here. The Referer branch relies on this snapshot, so a later account change
        // does not reach it.
        user = DemoApplication.getInstance().getAccount();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injection runs only on an exact match with the pay URL, so an address with an added
        // query string skips it.
        if (BcdStatic.PAY_URL.equals(url)) {
            User user = DemoApplication.getInstance().getAccount();
            if (user == null) {
                return;
            }
            //下面是接口回调
            String script = "setValueForPay(" + JSONObject.quote(user.getAccount()) +
                    "," + JSONObject.quote(user.getPassword()) + "," +
                    JSONObject.quote(item_id) + ",'41','','')";
            Log.e("PayWebViewClient", "url==>" + url);
            // JSONObject.quote turns each value into an escaped, double-quoted JavaScript string
            // literal, so quotes in the password cannot break the script. The null callback
            // discards the script's return value.
            view.evaluateJavascript(script, null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every branch ends by returning true, so the WebView never navigates on its own: http(s)
        // pages are reloaded explicitly and URLs matching no prefix are dropped. The tenpay and
        // app-store checks must stay before the generic http test, or that test would catch them
        // first.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {

                // This throws when no app handles the scheme, and the catch then offers a download
                // page. If activity were null, the resulting exception would also land in the
                // catch, and the null check there skips the dialog.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            } catch (Exception e) {

                if (activity != null) {
                    new AlertDialog.Builder(activity).setMessage(DemoApplication.getInstance().getString(R.string.hd_no_alipay)).setPositiveButton(DemoApplication
                            .getInstance().getString(R.string.hd_insert_alipay),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");

                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));

                                }
                            }).setNegativeButton("取消", null).show();
                }

            }

        } else if (url.startsWith("weixin://wap/pay?")) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("https://wx.tenpay.com") || url.startsWith("http://wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            if (user != null && user.getDialMSg() != null) {
                String domain = user.getDialMSg().getDomain();
                if (domain == null || "".equals(domain)) {
                    extraHeaders.put("Referer", "http://www.paydemo.example");
                } else {
                    if (!domain.startsWith("http")) {
                        domain = "http://" + domain;
                    }
                    extraHeaders.put("Referer", domain);
                }
            } else {
                extraHeaders.put("Referer", "http://www.paydemo.example");
            }
            view.loadUrl(url, extraHeaders);
        } else if (url.startsWith("http://a.app.qq.com/o/simple.jsp") || url.startsWith("https://a.app.qq.com/o/simple.jsp")) {
            //处理商店 链接
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (activity != null && activity.getApplication() != null) {
                activity.startActivity(intent);
            }
        } else if (url.startsWith("http") || url.startsWith("https")) {
            Log.e("PayWebViewClient", "url==>" + url);
            view.loadUrl(url);
        }

        return true;
    }
}
