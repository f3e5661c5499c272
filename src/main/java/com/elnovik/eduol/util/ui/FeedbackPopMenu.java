/*
 * Shows a full-height popup with a text box for sending a question correction, general feedback or
 * a live-session request, chosen by errortype. The constructor sets the title from errortype and
 * wires the back and submit buttons to onClick, which either dismisses the popup or calls
 * PostFeedback. PostFeedback builds the request parameters and sends them through iqQuestion to
 * one of two endpoints. resultCallback closes the loading dialog, and on success it closes the
 * popup and shows a result alert. All visible content lives in the inner popupWindow, which
 * showAsDropDown and dismiss operate on.
 */
package com.elnovik.eduol.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.dao.IQuestion;
import com.elnovik.eduol.dao.impl.QuestionImpl;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 题库反馈问题
 */
public class FeedbackPopMenu extends PopupWindow implements OnClickListener {
    View error_back;
    EditText error_etxt;
    TextView error_post, error_toptxt, error_text;
    PopupWindow popupWindow;
    Activity context;
    IQuestion iqQuestion = new QuestionImpl();
    Map<String, String> pMap = null;
    QuestionLib questioLib;
    /**
     * Any value other than 2 or 3 keeps the default title and is sent as errorType. The value 3
     * switches both the parameters and the endpoint in PostFeedback.
     */
    int errortype;
    /**
     * Loading dialog, created on each submit and cancelled by resultCallback.
     */
    SpotsDialog spdialog;

    public FeedbackPopMenu(Activity context, QuestionLib questioLib,
                           int errortype) {
        this.context = context;
        this.errortype = errortype;
        this.questioLib = questioLib;

        View mlayout = LayoutInflater.from(context).inflate(
                R.layout.eduol_feedback, null);
        error_back = mlayout.findViewById(R.id.error_back);

        error_etxt = (EditText) mlayout.findViewById(R.id.error_etxt);
        error_post = (TextView) mlayout.findViewById(R.id.error_post);
        error_toptxt = (TextView) mlayout.findViewById(R.id.error_toptxt);
        error_text = (TextView) mlayout.findViewById(R.id.error_text);
        error_toptxt.setText("试题纠错");
        if (errortype == 2) {
            error_toptxt.setText("意见反馈");
        } else if (errortype == 3) {
            error_toptxt.setText("定制直播");
        }
        error_back.setOnClickListener(this);
        error_text.setOnClickListener(this);
        error_post.setOnClickListener(this);
        // 字体输入最多200 个字
        error_etxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        // Replaced by a fresh sorted map on every submit.
        pMap = new HashMap<String, String>();

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // -1 equals LayoutParams.MATCH_PARENT, so the popup spans the screen width.
        int width = -1;
        // The height leaves room for the status bar; for example, a 1920-pixel display with a
        // 72-pixel bar gives 1848.
        int height = wm.getDefaultDisplay().getHeight() - getStatusBarHeight();
        popupWindow = new PopupWindow(mlayout, width, height);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 设置BackgroundDrawable后，setOutsideTouchable(true)才有效！
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                context.getResources().getColor(R.color.eduol_select_teach)));
        popupWindow.setOnDismissListener(new OnDismissListener() {// 设置PopupWindow的退出事件
            public void onDismiss() {
            }
        });

    }

    /**
     * 获得状态栏的高度
     *
     * @return
     */
    public int getStatusBarHeight() {

        int statusBarHeight = 0;

        // Looks up the platform's status_bar_height dimension by name. A result of 0 means it was
        // not found, and the height stays 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            statusBarHeight = context.getResources().getDimensionPixelSize(

                    resourceId);

        }

        return statusBarHeight;

    }

    /**
     * @param v
     * @DESCRIPTION 反馈问题提交
     */
    public void PostFeedback(View v) {
        // The text is trimmed, so whitespace-only input counts as empty and only shows the
        // warning.
        final String content = error_etxt.getText().toString().trim();
        if (!content.equals("")) {

            Integer courseId = null;
            // The button is disabled while the request is prepared and re-enabled if the course id
            // is rejected. It is also re-enabled as soon as the request is issued, before any
            // reply arrives.
            v.setEnabled(false);
            courseId = EduolGetUtil.getCourseIdForApplication();
            if (!EduolGetUtil.CourseIdIsOk(courseId)) {
                v.setEnabled(true);
                return;
            }
            spdialog = new SpotsDialog(context);
            // Keys are kept in ascending order, the same order String.compareTo gives, so the
            // parameters are iterated sorted by name.
            pMap = new TreeMap<String, String>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {
                    // 升序排序
                    return obj1.compareTo(obj2);
                }
            });
            // The question id is sent only when a question was given, whatever the errortype.
            if (questioLib != null) {
                pMap.put("questionLibId", questioLib.getId() + "");
            }
            // Type 3 sends courseId and content, while other types send errorType and
            // errorContent. Both branches need a logged-in account, because getAccount() is
            // dereferenced.
            if (errortype == 3) {

                pMap.put("courseId", courseId + "");
                pMap.put("content", content);
                pMap.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
            } else {
                pMap.put("errorType", errortype + "");
                pMap.put("errorContent", content);
                pMap.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
            }
            // The endpoint follows the same split as the parameters.
            if (errortype == 3) {
                iqQuestion.QuestionMethods(BcdStatic.EduAppText, pMap,
                        resultCallback);
            } else {
                iqQuestion.QuestionMethods(BcdStatic.EduFeedback, pMap,
                        resultCallback);
            }
            // The dialog is shown after the request call, and resultCallback cancels it on every
            // reply or error.
            spdialog.show();
            v.setEnabled(true);

        } else {
            BUG.ShowMessage(context, "不能为空！", 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and submit buttons have branches here, and back closes the popup.
        if (v.getId() == R.id.error_back) {
            dismiss();
        } else if (v.getId() == R.id.error_post) {
            PostFeedback(v);
        }
    }

    public void showAsDropDown(View parent) {
        // The inner window is shown at the bottom of the parent's window, and the inherited
        // drop-down call follows.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        super.showAsDropDown(parent);
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onResponse(String response) {
            BUG.LOG("反馈 ====" + response, 3);
            // Null or empty replies show nothing but still close the loading dialog.
            if (response != null && !response.equals("")) {
                int state = EduolGetUtil.ReJsonStr(response);
                // State 1 means success. Any other state shows the failure message and leaves the
                // popup open, so the text can be sent again.
                if (state == 1) {
                    dismiss();
                    String equiptitles = "";
                    // Type 3 shows a fixed message, and the other types show the server's msg
                    // field.
                    if (errortype == 3) {
                        equiptitles = "定制成功，等待直播~分享给大家!";
                    } else {
                        equiptitles = EduolGetUtil.GetJsonStr(response, "msg");
                    }
                    CloseListener closethishint = new CloseListener();

                    SweetClickListener activityBack = new SweetClickListener();
                    // Both dialog buttons only dismiss the alert.
                    EduolGetUtil.EduAlertDialog(context, equiptitles, "", "关闭",
                            closethishint, activityBack).show();
                } else {
                    BUG.ShowMessage(context, "提交失败！", 1);
                }
            }
            spdialog.cancel();
        }

        @Override
        public void onError(Request request, Exception e) {
            BUG.ShowMessage(context, "提交失败！", 1);
            spdialog.cancel();
        }
    };

    // 关闭提示
    class CloseListener implements OnSweetClickListener {
        public void onClick(SweetAlertDialog sDialog) {
            sDialog.dismiss();
        }
    }

    // 关闭对话框
    class SweetClickListener implements OnSweetClickListener {
        public void onClick(SweetAlertDialog sDialog) {
            sDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Only the inner window is closed, and only while it is showing, so repeated calls do
        // nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }
}
