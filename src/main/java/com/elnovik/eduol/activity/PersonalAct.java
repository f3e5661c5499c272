/*
 * Shows the personal-center screen: a header with avatar, nickname, coin balance and membership
 * days, a count of downloaded videos, and entries that open other screens. initData sizes the
 * avatar, adds touch effects, shows the app version and creates the DBManager. onResume calls
 * ResherPers each time the screen returns, which re-reads the account from DemoApplication and
 * refreshes the header and download count. Clicked dispatches all bound views by id, and many
 * entries need the logged-in user held in the user field. Exit wipes the stored account and posts
 * MainActivity.cheackIndex.
 */
package com.elnovik.eduol.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.challenge.CurrencyxkbAct;
import com.elnovik.eduol.activity.course.MyCourseAct;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.multimedia.OfflineCenterActy;
import com.elnovik.eduol.activity.personal.InformationAct;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.DialogUtil;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchAmin;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.FeedbackPopMenu;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

//个人中心
public class PersonalAct extends com.elnovik.eduol.base.BaseActivity {


    @BindView(R.id.personall_vipimg)
    TextView personall_vipimg;
    @BindView(R.id.personall_name)
    TextView personall_name;
    @BindView(R.id.personall_intions)
    TextView personall_intions;
    @BindView(R.id.btn_personl_vip)
    TextView btn_personl_vip;//会员
    @BindView(R.id.btn_personl_fen)
    TextView btn_personl_fen;//我的分数
    @BindView(R.id.btn_personl_pgu)
    TextView btn_personl_pgu;//智能圈题
    @BindView(R.id.btn_personl_p)
    TextView btn_personl_p;//个人信息
    @BindView(R.id.btn_personl_videos)
    TextView btn_personl_videos;//我的视频
    @BindView(R.id.btn_personl_xkb)
    TextView btn_personl_xkb;//学考币
    @BindView(R.id.btn_personl_feed)
    TextView btn_personl_feed;//意见反馈
    @BindView(R.id.personl_share)
    TextView personl_share;//分享好友
    @BindView(R.id.btn_personl_clear)
    TextView btn_personl_clear;//清除缓存
    @BindView(R.id.btn_version_update)
    TextView btn_version_update;//版本
    @BindView(R.id.btn_about)
    TextView personl_about;//关于
    @BindView(R.id.btn_personl_vsimg)
    TextView btn_personl_vsimg;//已下载视频数
    @BindView(R.id.btn_service)
    TextView btnService;//服务协议
    @BindView(R.id.btn_private)
    TextView btnPrivate;//隐私协议

    @BindView(R.id.btn_personl_exit)
    TextView btn_personl_exit;//退出

    /**
     * Created in initData and opened again in each ResherPers call, so ResherPers must not run
     * before initData.
     */
    private DBManager dbManager;
    private RoundImageView personall_perimg;
    /**
     * Cached account; null means logged out. Set only by ResherPers and cleared by Exit, and
     * Clicked checks it to gate the login-only entries.
     */
    private User user;
    private SharePop share;
    /**
     * Created with the activity, so it posts to the looper of the thread that built it. Exit uses
     * it to defer cheackIndex.
     */
    private Handler mHandler = new Handler();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        share = new SharePop(this);
        // The avatar is made square at one fifth of the window width; for example, a 1080 px wide
        // window gives 216 × 216.
        int width = EduolGetUtil.getWindowsWidth(this);
        personall_perimg = (RoundImageView) findViewById(R.id.personall_perimg);
        personall_perimg.getLayoutParams().height = width / 5;
        personall_perimg.getLayoutParams().width = width / 5;
        // The layout params were edited in place, so requestLayout is needed for the new size to
        // take effect.
        personall_perimg.requestLayout();
        // These listeners only give touch feedback (TouchDark for list rows, TouchAmin for the
        // three top buttons). The actions come from Clicked.
        btn_personl_p.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        btn_personl_exit.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        btn_personl_feed.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        btn_personl_clear.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        btn_personl_xkb.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        btn_personl_videos.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        personl_about.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        btn_personl_vip.setOnTouchListener(new TouchAmin());
        btn_personl_fen.setOnTouchListener(new TouchAmin());
        btn_personl_pgu.setOnTouchListener(new TouchAmin());

        try {
            // Reads the version name of this app's own package. If the lookup throws, the label
            // keeps its layout text.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getApplication().getPackageName(), 0);
            btn_version_update.setText("当前版本 " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dbManager = new DBManager(this);
    }

    /**
     * Refreshes the header from the application's current account and the download badge from the
     * database. It runs on every onResume, so a login or logout made on another screen shows up on
     * return.
     */
    public void ResherPers() {
        user = DemoApplication.getInstance().getAccount();
        if (user != null) {
            btn_personl_exit.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://images.example/" + user.getSmalImageUrl(), personall_perimg, DemoApplication.getInstance().options());
            personall_name.setText(user.getNickName());
            personall_intions.setText(Html.fromHtml("学考币 (<font color=\"#EEE685\" >" + user.getXkwMoney() + "</font>)"));
            btn_personl_vip.setText("开通会员 ");
            personall_vipimg.setVisibility(View.GONE);
            // Membership days are shown only when a default course is set, the order detail exists
            // and its Etime is non-empty. Otherwise the label stays "开通会员 " and the VIP badge
            // stays hidden.
            if (DemoApplication.getInstance().getDeftCourse() != null)
                if (user.getOrderDetial() != null)
                    if (user.getOrderDetial().getEtime() != null && !user.getOrderDetial().getEtime().equals("")) {
                        String DTTIMESTR = EduolGetUtil.DTTIMESTR(new Date());
                        // If parsing throws, daysBetween stays 0 and the label reads 会员还剩0天.
                        int daysBetween = 0;
                        try {
                            daysBetween = EduolGetUtil.daysBetween(DTTIMESTR, user.getOrderDetial().getEtime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        personall_vipimg.setVisibility(View.VISIBLE);
                        btn_personl_vip.setText("会员还剩" + daysBetween + "天");

                    }
        } else {
            // A logout made on another screen clears the header as Exit does.
            personall_name.setText(getString(R.string.login_state_no));
            personall_intions.setText("");
            btn_personl_vip.setText(" 会  员 ");
            personall_vipimg.setVisibility(View.GONE);
            personall_perimg.setImageDrawable(null);
            btn_personl_exit.setVisibility(View.INVISIBLE);
        }
        // The badge shows the number of rows returned, for example "3" for three cached entries. A
        // null or empty result hides it.
        dbManager.Open();
        List<VideoCacheT> ts = dbManager.SelectAllByDownLoad();
        if (ts != null && ts.size() > 0) {
            btn_personl_vsimg.setVisibility(View.VISIBLE);
            btn_personl_vsimg.setText(String.valueOf(ts.size()));
        } else {
            btn_personl_vsimg.setVisibility(View.INVISIBLE);

        }
    }

    @OnClick({R.id.personall_name, R.id.personall_perimg, R.id.login_lne, R.id.btn_personl_p, R.id.btn_personl_xkb, R.id.btn_personl_videos,
            R.id.btn_personl_pgu, R.id.btn_personl_vip, R.id.btn_personl_fen, R.id.btn_personl_clear, R.id.btn_personl_exit
            , R.id.btn_about, R.id.personl_share, R.id.btn_personl_feed, R.id.btn_service, R.id.btn_private})
    void Clicked(View v) {
        switch (v.getId()) {
            // Opens login only when logged out. Request code 10 is shared by several launches, and
            // the screen refresh after returning comes from onResume, not onActivityResult.
            case R.id.login_lne:
                if (user == null) {
                    startActivityForResult(new Intent(this, LoginAct.class), 10);
                }
                break;
            case R.id.btn_about:

                startActivity(new Intent(this, AboutAct.class));
                break;
            case R.id.personall_name:
                if (user != null) {
                    startActivityForResult(new Intent(this, InformationAct.class), 10);
                } else {
                    startActivityForResult(new Intent(this, LoginAct.class), 10);
                }
                break;
            case R.id.btn_personl_p://个人
                EduolGetUtil.GetInformationLink(this);
                break;
            case R.id.btn_personl_clear://清除
                // Clears ImageLoader's disk cache. The loading dialog is closed and the toast
                // shown after a fixed 1000 ms delay, not when the clear finishes.
                DialogUtil.showLoadingDialog(this);
                ImageLoader.getInstance().clearDiskCache();
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        DialogUtil.dismissLoadingDialog();
                        BUG.showToast(PersonalAct.this, getString(R.string.clean_sucess));
                        super.handleMessage(msg);
                    }
                }.sendEmptyMessageDelayed(1, 1000L);
                break;
            case R.id.btn_personl_exit://退出
                // Confirming runs Exit and then dismisses; cancelling only dismisses.
                EduolGetUtil.EduAlertDialog(this, getString(R.string.login_out), getString(R.string.cancel), getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Exit();
                        sweetAlertDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.btn_personl_pgu:
                if (user != null) {
                    // Needs both a login and a default course. With a user but no course, the tap
                    // does nothing.
                    Course c = DemoApplication.getInstance().getDeftCourse();
                    if (c != null) {
                        startActivity(new Intent(this, IntelligenteActivity.class).putExtra("chaCourse", c).putExtra("SubId", c.getId()));
                    }
                } else {

                    EduolGetUtil.Toastpop(this, getString(R.string.person_readmsg));
                }
                break;
            case R.id.btn_personl_vip:
                // The membership screen opens whether or not a user is logged in.
                startActivity(new Intent(this, TaoCanActivity.class));
                break;
            case R.id.btn_personl_fen://我的分数
                if (user != null) {
                    startActivity(new Intent(this, MyCourseAct.class).putExtra("PrjectStart", 2));
                } else
                    EduolGetUtil.Toastpop(this, getString(R.string.person_course));
                break;
            case R.id.btn_personl_xkb://学考币
                if (user != null) {
                    startActivityForResult(new Intent(this, CurrencyxkbAct.class), 10);
                } else {
                    EduolGetUtil.Toastpop(this, getString(R.string.person_xkb));
                }
                break;
            case R.id.btn_personl_feed://意见反馈

                if (user != null) {
                    // The feedback menu drops down under re_bgLout, not under the tapped row.
                    new FeedbackPopMenu(this, null, 2).showAsDropDown(findViewById(R.id.re_bgLout));
                } else {
                    EduolGetUtil.Toastpop(this, getString(R.string.person_back));
                }
                break;
            case R.id.personl_share://分享好友
                share.showAsDropDown(v, null, null, null);
                break;
            case R.id.btn_personl_videos://我的视频
                // Limits FileDownloader to one network thread. If the service is not yet
                // connected, the limit is set in the bindService callback, which may run after the
                // offline center has started.
                if (!FileDownloader.getImpl().isServiceConnected()) {
                    FileDownloader.getImpl().bindService(new Runnable() {

                        @Override
                        public void run() {
                            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                        }
                    });
                } else FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                startActivity(new Intent(PersonalAct.this, OfflineCenterActy.class));
                break;

            case R.id.btn_service://服务协议

                // Both agreement entries open the same web view and differ only in the Url extra.
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));

                break;

            case R.id.btn_private://隐私协议

                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_PRIVACY));
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes only to UMShareAPI for share callbacks. Screen state is refreshed by
        // onResume.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The refresh runs before super.onResume, each time the screen becomes visible.
        ResherPers();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_personall;
    }

    /**
     * Logs out by resetting the header text and hiding the exit button. It then removes the stored
     * "Emaccount" entry, sets the application account to null and clears user, so login-only
     * entries are refused until ResherPers finds a new account.
     */
    public void Exit() {
        personall_name.setText(getString(R.string.login_state_no));
        personall_intions.setText("");
        btn_personl_vip.setText(" 会  员 ");
        btn_personl_exit.setVisibility(View.INVISIBLE);
        DemoApplication.getInstance().Clearn("Emaccount");
        DemoApplication.getInstance().setAccount(null);
        user = null;
        // Posting runs cheackIndex only after the current dialog click handler has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.cheackIndex();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views. Those
        // fields stay null until a bind has run.
        ButterKnife.bind(this);

    }
}
