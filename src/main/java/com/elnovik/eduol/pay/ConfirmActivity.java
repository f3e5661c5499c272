/*
 * Confirmation screen for buying the course item passed in as the "selItem" extra. It shows the
 * item, price and date, lets the user choose WeChat or Alipay, and on the buy button builds a
 * parameter map and sends it through ipay.BanXingMethods with one of two callbacks. The Alipay
 * callback hands the response to PayTask on a worker thread and returns the result to mHandler on
 * the main thread, which shows the outcome and on success refreshes through
 * EduolGetUtil.Loaginload. The WeChat callback turns the response JSON into a PayReq and sends it
 * through the api created in Wxpay. pricelast, itemxkb and isPaytype, set in initData and the
 * click handler, feed both request maps.
 */
package com.elnovik.eduol.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IPay;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.PayImpl;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.service.ServiceUpdateUI;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ConfirmActivity extends BaseActivity {

    @BindView(R.id.comfigpay_close)
    View comfigpay_close;
    @BindView(R.id.comfigpay_ordername)
    TextView comfigpay_ordername;
    @BindView(R.id.comfigpay_date)
    TextView comfigpay_date;
    @BindView(R.id.comfigpay_xkb)
    CheckBox comfigpay_xkb;
    @BindView(R.id.comfigpay_type_wxin)
    CheckBox comfigpay_type_wxin;
    @BindView(R.id.comfigpay_type_zfb)
    CheckBox comfigpay_type_zfb;
    @BindView(R.id.comfigpay_jg)
    TextView comfigpay_jg;
    @BindView(R.id.comfigpay_edtext)
    EditText comfigpay_edtext;
    @BindView(R.id.comfigpay_price)
    TextView comfigpay_price;
    @BindView(R.id.comfigpay_bubtn)
    TextView comfigpay_bubtn;
    @BindView(R.id.comfigpay_customer)
    TextView comfigpay_customer;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set to the item's discounted price in initData and sent as "price". It stays 0 if initData
     * returned early.
     */
    int pricelast;
    /**
     * Amount sent as "xkwMoney": the smaller of the user's balance and the item's percentage share
     * of the price (see initData).
     */
    int itemxkb;
    public static final String WECHATID = "YOUR_WECHAT_APP_ID";
    IWXAPI api;
    Map<String, String> pMap = null;
    Map<String, String> pMaps = null;
    User urUser;
    Item selItem;
    IPay ipay = new PayImpl();
    /**
     * true selects WeChat and false (the default) selects Alipay. It records the last option
     * tapped, and the buy button reads only this flag, not the checkbox states.
     */
    boolean isPaytype = false;

    @Override
    protected int getResViewId() {
        return R.layout.activity_comfigpay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        selItem = (Item) getIntent().getSerializableExtra("selItem");
        urUser = DemoApplication.getInstance().getAccount();
        // Without an item or a signed-in user the views stay unfilled, and pricelast and itemxkb
        // remain 0.
        if (selItem == null) {
            return;
        }
        if (urUser == null) {
            return;
        }

        comfigpay_ordername.setText(selItem.getKcname() + "");
        comfigpay_jg.setText("¥ " + selItem.getDisPrice());
        comfigpay_date.setText(EduolGetUtil.DTTIMESTR(new Date()) + "");
        comfigpay_type_wxin.setText(Html.fromHtml("微信支付<br/><font color=\"#999999\"><small>支持微信支付，安全便捷</small><font>"));
        comfigpay_type_zfb.setText(Html.fromHtml("支 付 宝<br/><font color=\"#999999\"><small>推荐有支付宝账号的用户使用</small><font>"));
        comfigpay_bubtn.setOnTouchListener(new TouchDark(R.color.ac_dimgray));

        // The cast truncates: with a percent of 0.1 and a price of 199, 19.9 becomes 19. A balance
        // of 50 then gives itemxkb 19, and a balance of 10 gives 10. Equal values take the else
        // branch with the same result.
        int xkwper = (int) (selItem.getXkwMoneyPercent() * selItem.getDisPrice());
        if (urUser.getXkwMoney() > xkwper) {
            itemxkb = xkwper;
        } else {
            itemxkb = urUser.getXkwMoney();
        }

        pricelast = selItem.getDisPrice();

        comfigpay_price.setText("¥ " + pricelast);
    }

    @OnClick({R.id.comfigpay_close, R.id.comfigpay_bubtn, R.id.comfigpay_xkb, R.id.comfigpay_type_wxin, R.id.comfigpay_type_zfb, R.id.comfigpay_customer})
    void Clicked(View v) {

        if (v.getId() == R.id.comfigpay_close) {
            finish();
        } else if (v.getId() == R.id.comfigpay_xkb) {
        } else if (v.getId() == R.id.comfigpay_type_wxin) {
            // The two boxes act as a radio pair. CheckBox has already toggled itself before this
            // runs, so when the other box is checked, this one is kept on and the other is turned
            // off.
            if (comfigpay_type_zfb.isChecked()) {
                comfigpay_type_wxin.setChecked(true);
                comfigpay_type_zfb.setChecked(false);
            }
            isPaytype = true;
        } else if (v.getId() == R.id.comfigpay_type_zfb) {
            if (comfigpay_type_wxin.isChecked()) {
                comfigpay_type_zfb.setChecked(true);
                comfigpay_type_wxin.setChecked(false);
            }
            isPaytype = false;
        } else if (v.getId() == R.id.comfigpay_bubtn) {
            if (isPaytype) {
                Wxpay(v);
            } else {
                pay(v);
            }
        } else if (v.getId() == R.id.comfigpay_customer) {
            EduolGetUtil.GetInformationLink(this);
        }

    }

    /**
     * Receives the response to the Alipay request from pay and passes it unchanged to PayTask.pay
     * as the order string.
     */
    OkHttpClientManager.ResultCallback PayCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            BUG.showToast(DemoApplication.getInstance().getString(R.string.crash_toast));
        }

        @Override
        public void onResponse(final String response) {

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(ConfirmActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(response, true);

                    // The result string is posted to mHandler so that it is handled on the main
                    // thread, where Toasts and finish can run.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    };

    // 获取支付宝结果
    public void pay(View v) {
        // Any missing precondition (user, default course, item or valid course id) ends the method
        // without a message. The map is rebuilt on every tap.
        pMaps = new HashMap<String, String>();
        User UrUserz = DemoApplication.getInstance().getAccount();
        if (UrUserz == null) {
            return;
        }
        if (DemoApplication.getInstance().getDeftCourse() == null) {
            return;
        }
        if (selItem == null) {
            return;
        }
        Integer couid = EduolGetUtil.getCourseIdForApplication();
        if (!EduolGetUtil.CourseIdIsOk(couid)) {
            return;
        }


        pMaps.put("account", UrUserz.getAccount());
        pMaps.put("itemsId", selItem.getId() + "");
        pMaps.put("courseId", couid + "");
        pMaps.put("kcname", selItem.getKcname());
        pMaps.put("config", selItem.getConfig());
        pMaps.put("xkwMoney", itemxkb + "");
        pMaps.put("address", comfigpay_edtext.getText().toString().trim() + "");
        pMaps.put("price", pricelast + "");
        pMaps.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));

        // With no network, nothing is sent and the user sees no feedback.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            ipay.BanXingMethods(BcdStatic.AilPay, pMaps, PayCallback);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //  隐藏软键盘。
        if (ConfirmActivity.this.getCurrentFocus() != null) {
            // Any touch while a view holds focus hides the soft keyboard before normal dispatch,
            // so tapping outside the address field closes it.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(ConfirmActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStop() {
        // The activity finishes whenever it is fully hidden, including when a payment app comes to
        // the front, so returning does not bring this screen back.
        finish();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    OkHttpClientManager.ResultCallback wxCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            BUG.showToast(DemoApplication.getInstance().getString(R.string.crash_toast));
        }

        @Override
        public void onResponse(String response) {

            try {
                int rjsonstr = EduolGetUtil.ReJsonStr(response);
                // A value of 1 from ReJsonStr is treated as success, and the string from ReJsonVtr
                // is then parsed as the order JSON.
                if (rjsonstr == 1) {
                    String str = EduolGetUtil.ReJsonVtr(response);
                    JSONObject json = new JSONObject(str);
                    // A "retcode" key marks an error reply, and its "retmsg" is shown. Without
                    // that key, all seven signing fields must be present: getString throws
                    // JSONException for a missing one, and the catch below shows it as a Toast.
                    if (!json.has("retcode")) {
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data"; // optional
                        // The request is sent only when the response's appid equals WECHATID, the
                        // id api was registered with in Wxpay. Wxpay sets api before issuing the
                        // request that leads to this callback.
                        if (req.appId.equals(WECHATID)) {
                            api.sendReq(req);
                        } else {
                            BUG.showToast("支付失败,请使用支付宝支付^_^");
                        }
                    } else {
                        // A duration of 0 equals Toast.LENGTH_SHORT.
                        Toast.makeText(ConfirmActivity.this, "返回错误" + json.getString("retmsg"), 0).show();
                    }

                } else {
                    BUG.showToast(getString(R.string.main_order_detail_fail));
                }
            } catch (Exception e) {
                Toast.makeText(ConfirmActivity.this, "异常：" + e.getMessage(), 0).show();
            }
        }

    };

    public void Wxpay(View v) {
        // A new IWXAPI is created and registered on every tap, replacing the one that wxCallback
        // will use.
        api = WXAPIFactory.createWXAPI(this, WECHATID, false);
        api.registerApp(WECHATID);
        pMap = new HashMap<String, String>();
        User UrUserz = DemoApplication.getInstance().getAccount();
        // If the user or item is null, the map stays empty but is still sent when the network is
        // connected.
        if (UrUserz != null && selItem != null) {
            Integer couid = EduolGetUtil.getCourseIdForApplication();

            pMap.put("userId", UrUserz.getId() + "");
            pMap.put("account", UrUserz.getAccount());
            pMap.put("itemsId", selItem.getId() + "");
            pMap.put("courseId", couid + "");
            pMap.put("kcname", selItem.getKcname());
            pMap.put("config", selItem.getConfig());
            pMap.put("xkwMoney", itemxkb + "");
            pMap.put("appTag", DemoApplication.getInstance().getString(R.string.proxy_id));
            pMap.put("address", comfigpay_edtext.getText().toString().trim() + "");
            pMap.put("price", pricelast + "");
            pMap.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));
        }

        if (EduolGetUtil.isNetWorkConnected(this)) {
            ipay.BanXingMethods(BcdStatic.WeiXinPay, pMap, wxCallback);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ConfirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the activity closes only after Loaginload calls RefreshView,
                        // which also starts ServiceUpdateUI.
                        EduolGetUtil.Loaginload(ConfirmActivity.this, new OnRefreshView() {
                            @Override
                            public void RefreshView() {
                                Intent serviceUpData = new Intent(ConfirmActivity.this, ServiceUpdateUI.class);
                                startService(serviceUpData);
                                finish();
                            }
                        });


                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ConfirmActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
