/*
 * Lets the JavaScript of a web page close its hosting activity. Each of the three methods is
 * marked for the JavaScript bridge and first checks that an activity was given. One then opens the
 * course list, and the other two show a success toast.
 */
package com.elnovik.eduol.hyprid.js;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.webkit.JavascriptInterface;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.MyCourseAct;
import com.elnovik.eduol.util.message.BUG;

/**
 * 活动支付页面js
 *
 */
public class PayTypeJS extends PhoneStateListener {

    private Activity context;

    /**
     * The activity passed here is the one that each bridge call finishes.
     */
    public PayTypeJS(Activity context) {
        this.context = context;
    }

    /**
     * This runs when the page's script calls it, which is not necessarily on the UI thread. The
     * activity is finished before MyCourseAct is started; the start still works because finish()
     * only marks the activity to close.
     */
    @JavascriptInterface
    public void GoMyCourseForPay()  //课程
    {
        if (context != null) {
            context.finish();
            Intent intent = new Intent(context, MyCourseAct.class);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void GoLoginForRegist() //注册
    {
        // The toast text is read from resources through the activity, so the toast is shown before
        // the activity goes away.
        if (context != null) {
            BUG.showToast(context.getString(R.string.rgs_sucess));
            context.finish();
        }
    }

    @JavascriptInterface
    public void GoLoginForUpPassword()  //密码
    {
        if (context != null) {
            BUG.showToast(context.getString(R.string.forget_sucess));
            context.finish();
        }
    }
}
