/*
 * Base screen for live sessions driven by HtSdk. It keeps the display awake between resume and
 * stop, and arranges the PPT area, the floating video window, the tab area and the input bar for
 * portrait, windowed landscape and full-screen landscape. The mode comes from ScreenSwitchUtils.
 * Subclasses supply hideController and showController. showTitleBar shows the controls and starts
 * a 5-second timer that hides them again. Dragging the video window is clamped to the screen. On a
 * configuration change the controls are hidden, the layout is recomputed and then the SDK is told.
 */
package com.elnovik.eduol.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalrerex.sdk.HtSdk;
import com.zalrerex.utils.ScreenUtils;
import com.elnovik.eduol.R;
import com.elnovik.eduol.zalrerex.view.InputBarView;
import com.elnovik.eduol.util.DimensionUtils;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.ScreenSwitchUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BasicHtActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.video_container)
    FrameLayout videoViewContainer;
    @BindView(R.id.play_container)
    LinearLayout linearContainer;
    @BindView(R.id.inputEdt_layout)
    InputBarView vgInputLayout;
    @BindView(R.id.desktop_video_container)
    FrameLayout desktopVideoContainer;
    @BindView(R.id.ppt_Layout)
    RelativeLayout pptLayout;
    @BindView(R.id.ppt_container)
    FrameLayout pptContainer;
    @BindView(R.id.tab_container)
    LinearLayout tab_container;

    /**
     * Captured once in onCreate and used as drag bounds by updateLayoutCoordinate. updateLayout
     * works on its own local copies instead.
     */
    public int deviceWidth;
    public int deviceHeight;
    public PowerManager.WakeLock wakeLock;
    public InputMethodManager imm;
    /**
     * True while the controls are shown. The background timer reads it to decide whether to hide
     * or to stop.
     */
    protected boolean isTitleBarShow = false;

    /**
     * Being static, the value set through setIsLongShowBottomMenu is shared by every instance and
     * persists after this screen closes. While it is true, neither the timer nor hideTitleBar
     * hides anything.
     */
    private static boolean isLongShowBottomMenu = false; //标识直播间的底部按钮菜单是否长时间显示
    private AlertDialog resMissDialog;
    private AlertDialog exitDialog;

    /**
     * Runs the auto-hide timer; it is null whenever no timer is active.
     */
    private ScheduledExecutorService lance;
    /**
     * Hook with no default behaviour; updateLayout calls it with true only in full-screen
     * landscape.
     */
    public void showFullScreenInput(boolean isFullScreen) {

    }

    public void layoutChanged() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceHeight = DimensionUtils.getScreenHeight(this);
        deviceWidth = DimensionUtils.getScreenWidth(this);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen fully on. It is acquired in onResume and released in
        // onStop.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "ModeTwoActivity");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ScreenSwitchUtils.getInstance(this).setIsPortrait(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wake locks are reference-counted by default, so the isHeld check avoids a second acquire
        // that one release in onStop would not undo.
        if (!wakeLock.isHeld())
            wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first, so no hide task is posted to a destroyed activity.
        stopDismissTitleBar();
        super.onDestroy();
    }

    public void gobackAction() {
        // In landscape, "back" only returns to portrait. The exit confirmation appears only in
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenSwitchUtils.getInstance(BasicHtActivity.this).toggleScreen(false);
        } else
            showExitDialog();
    }


    /**运行一个定时器，自动隐藏controller view*/
    protected void autoDismissTitleBar() {
        // Any running timer is cancelled first. A new single-thread executor then fires every 5
        // seconds, the first time after 5 seconds. Each tick checks the flags on the background
        // thread and then, on the UI thread, hides the controls if shown or otherwise stops the
        // timer. For example, showTitleBar at 0 s leads to hideTitleBar at about 5 s, which shuts
        // the executor down.
        stopDismissTitleBar();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // While the long-show flag is set, the timer keeps ticking but each tick returns
                // here without doing anything.
                if (!isTitleBarShow || lance == null || lance.isShutdown() || isLongShowBottomMenu) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isTitleBarShow) {
                            hideTitleBar();
                        } else {
                            stopDismissTitleBar();
                        }
                    }
                });
            }
        };
        // A fresh executor is needed each time because a shut-down executor cannot be rescheduled.
        lance = Executors.newSingleThreadScheduledExecutor();
        lance.scheduleAtFixedRate(runnable, 5, 5, TimeUnit.SECONDS);
    }

    protected void stopDismissTitleBar() {
        if (lance != null) {
            if (!lance.isShutdown()) {
                // shutdown stops further periodic runs but lets a tick already running finish.
                // That tick's UI-thread branch re-checks isTitleBarShow.
                lance.shutdown();
            }
            lance = null;
        }
    }

    protected final void hideTitleBar() {
        // Returning early also leaves any timer running, so it keeps ticking idly.
        if (isLongShowBottomMenu) return;
        stopDismissTitleBar();
        hideController();
        isTitleBarShow = false;
    }

    protected final void showTitleBar() {
        // autoDismissTitleBar below also calls stopDismissTitleBar, which nulls the field before a
        // new timer is created.
        if (lance != null && !lance.isShutdown()) {
            lance.shutdown();
        }
        showController();
        isTitleBarShow = true;
        autoDismissTitleBar();
    }

    public static void setIsLongShowBottomMenu(boolean isLongShowBottomMenu) {
        BasicHtActivity.isLongShowBottomMenu = isLongShowBottomMenu;
    }

    public void onFullScreenChange() {
        // Flips the full-screen flag. With sensor-driven landscape only the layout is recomputed;
        // otherwise the screen orientation is toggled.
        ScreenSwitchUtils.getInstance(this).setIsFullScreen(!ScreenSwitchUtils.getInstance(this).isFullScreen());
        if (ScreenSwitchUtils.getInstance(this).isSensorSwitchLandScreen()) {
            updateLayout();
        } else {
            ScreenSwitchUtils.getInstance(this).toggleScreen();
        }
    }


    abstract void hideController();

    abstract void showController();


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The controls are hidden before relayout, so they don't remain placed for the old
        // orientation. The SDK is notified after the containers have their new sizes.
        hideController();
        updateLayout();
        HtSdk.getInstance().onConfigurationChanged();
    }

    /**
     * Sizes every container for the current mode. For example, on a 1080-wide portrait phone the
     * video is 432 wide and 324 tall, the PPT is 1080×810, and the video sits at left 648 and top
     * 820. In windowed landscape at 1920 wide, the video is 537×402, the PPT is 1382×1036 and the
     * input bar is 537 wide. In full-screen landscape the PPT takes the whole width and the height
     * below the status bar.
     */
    public void updateLayout() {
        layoutChanged();
        int deviceWidth = DimensionUtils.getScreenWidth(this);
        int deviceHeight = (DimensionUtils.getScreenHeight(this)) - (DimensionUtils.getStatusBarHeight(this));
        boolean isPortrait = ScreenSwitchUtils.getInstance(this).isPortrait();
        int orientation = isPortrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;

        // Returns before any sizing when views are not bound yet.
        if (linearContainer == null || tab_container == null) {
            return;
        }
        linearContainer.setOrientation(orientation);

        FrameLayout.LayoutParams videoViewParam = (FrameLayout.LayoutParams) videoViewContainer.getLayoutParams();
        LinearLayout.LayoutParams collectionViewPager = (LinearLayout.LayoutParams) tab_container.getLayoutParams();
        //PPT部分
        LinearLayout.LayoutParams pptLiParam = (LinearLayout.LayoutParams) pptLayout.getLayoutParams();
        RelativeLayout.LayoutParams pptParam = (RelativeLayout.LayoutParams) pptContainer.getLayoutParams();
        RelativeLayout.LayoutParams vg_s = (RelativeLayout.LayoutParams) vgInputLayout.getLayoutParams();

        if(ScreenUtils.isPad(this) || !isPortrait)
            videoViewParam.width = (int) (deviceWidth*0.28); // 宽度与屏幕宽度比
        else
            videoViewParam.width = (int) (deviceWidth*0.4); // 宽度与屏幕宽度比

        // Division happens before multiplication, so a 537 width gives 134*3 = 402 rather than
        // 402.75.
        videoViewParam.height = (videoViewParam.width/4)*3; // 4:3大小

        pptLayout.setBackgroundColor(Color.TRANSPARENT);
        if (isPortrait) {
            // 设置PPT
            deviceHeight = deviceWidth * 3 / 4; // 4:3大小,占整个手机屏幕的宽度
            collectionViewPager.width = deviceWidth; //画廊视频跟随手机竖屏横屏变换宽度和高度
            collectionViewPager.height = deviceHeight;
            collectionViewPager.weight = 1;
            collectionViewPager.topMargin = 0; //竖屏时不设上边距
            pptLiParam.height = deviceHeight;
            vg_s.width = deviceWidth;


            // getLayoutParams returns the same object whose width was just set, so this places the
            // video flush against the right edge.
            videoViewParam.leftMargin = deviceWidth - videoViewContainer.getLayoutParams().width;
            videoViewParam.topMargin = getVideoYOffset() + deviceHeight; // 布局到PPT底下
            tab_container.setVisibility(View.VISIBLE);
            showFullScreenInput(false);
        } else {
            pptLiParam.height = deviceHeight;

            collectionViewPager.width = 0;
            collectionViewPager.height = ViewGroup.LayoutParams.MATCH_PARENT;
            collectionViewPager.weight = 1;

            videoViewParam.leftMargin = deviceWidth - videoViewContainer.getLayoutParams().width;
            videoViewParam.topMargin = 0; // 布局到PPT同一水平面
            tab_container.setVisibility(View.GONE);
            if (!ScreenSwitchUtils.getInstance(this).isFullScreen()) {
                tab_container.setVisibility(View.VISIBLE);
                showFullScreenInput(false);
                if (videoViewContainer.getVisibility() == View.VISIBLE) {
                    // In windowed landscape the tabs share the right column with the video, so
                    // they start below it when it is visible.
                    collectionViewPager.topMargin = videoViewParam.height;
                } else {
                    collectionViewPager.topMargin = 0;
                }

                int fullWidth = deviceWidth;
                // The compound assignment truncates to int: 1920 * 0.72 = 1382.4 becomes 1382. The
                // PPT height then follows as 1382*3/4 = 1036.
                deviceWidth *= 0.72;
                deviceHeight = deviceWidth * 3 / 4;
                vg_s.width =(int)(fullWidth*0.28);
                pptLayout.setBackgroundColor(Color.BLACK);
            } else {
                tab_container.setVisibility(View.GONE);
                showFullScreenInput(true);
            }
        }
        pptLiParam.width = deviceWidth;
        pptParam.width = deviceWidth;
        pptParam.height = deviceHeight;

        // Uses the input bar's current measured height, which is 0 before its first layout pass.
        collectionViewPager.bottomMargin = vgInputLayout.getHeight();
        pptLayout.setLayoutParams(pptLiParam);
        pptContainer.setLayoutParams(pptParam);
        tab_container.setLayoutParams(collectionViewPager);
        videoViewContainer.setLayoutParams(videoViewParam);
        vgInputLayout.setLayoutParams(vg_s);
        vgInputLayout.updateInputBarWidth(deviceWidth);
    }

    private float xCoordinate = 0, yCoordinate = 0;

    /**
     * On a press, the touch offset inside the view is recorded. On move and release, the view's
     * corner is placed at the raw screen position minus that offset, so the finger keeps its grip
     * point. Every event is consumed.
     */
    @Override
    public boolean onTouch(View view,MotionEvent event) {
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xCoordinate = event.getX();
                yCoordinate = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateLayoutCoordinate((int) (currentX - xCoordinate), (int) (currentY - yCoordinate));
                break;
            case MotionEvent.ACTION_UP:
                updateLayoutCoordinate((int) (currentX - xCoordinate), (int) (currentY - yCoordinate));
                // Resets the offset so a stale value can't affect the next gesture.
                xCoordinate = yCoordinate = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The 10-pixel gap placed between the PPT and the video in portrait; subclasses may override
     * it.
     */
    public int getVideoYOffset() {
        return 10;
    }

    /**
     * Clamps the requested corner so the video stays inside the bounds. For example, with width
     * 1080 and a 432-wide video, x=900 becomes 648 and any negative x becomes 0.
     */
    private void updateLayoutCoordinate(int x, int y) {
        boolean isPortrait = ScreenSwitchUtils.getInstance(this).isPortrait();

        //不允许在非全屏横屏下移动
        if (ScreenSwitchUtils.getInstance(this).isSensorNotFullLandScreen()) {
            return;
        }
        int orientation = getRequestedOrientation();


        int width = videoViewContainer.getWidth();
        int height = videoViewContainer.getHeight();
        int layoutWidth,layoutHeight;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            layoutWidth = deviceWidth;
            layoutHeight = deviceHeight;
        } else {
            layoutWidth = deviceHeight;
            layoutHeight = deviceWidth;
        }
        // The bounds come from the onCreate size fields, which never change. Width and height are
        // swapped when the screen is requested landscape, or when the container is laid out
        // horizontally in the other non-portrait cases.
        if (isPortrait) {
            layoutWidth = deviceWidth;
            layoutHeight = deviceHeight;
        } else {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                layoutWidth = deviceHeight;
                layoutHeight = deviceWidth;
            } else {
                if (linearContainer.getOrientation() == LinearLayout.VERTICAL) {
                    layoutWidth = deviceWidth;
                    layoutHeight = deviceHeight;
                } else {
                    layoutWidth = deviceHeight;
                    layoutHeight = deviceWidth;
                }
            }
        }
        int screenWidth = layoutWidth;
        int screenHeight = layoutHeight;
        if (x <= 0) {
            x = 0;
        } else if (x >= screenWidth - width) {
            x = screenWidth - width;
        }
        if (y <= 0) {
            y = 0;
        } else if (y >= screenHeight - height) {
            y = screenHeight - height;
        }
        setViewXY(videoViewContainer, x, y);
    }

    public void setViewXY(View v, int x, int y) {
        // Copies the current size and sets new margins, then wraps them in FrameLayout params.
        // This assumes the view's parent is a FrameLayout.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams);
        v.setLayoutParams(params);
    }

    //退出dialog
    private void showExitDialog() {
        // Confirming dismisses the dialog and finishes the activity; the other button only
        // dismisses it.
        EduolGetUtil.EduAlertDialog(this,"您确定<font color=\"#f2a501\">退出直播</font>?"
                ,"确定"
                ,"在看看"
                ,new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }
                ,new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }


    public void showLocalDataLostDialog() {
        // The dialog is built once and reused on later calls.
        if (resMissDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("资源文件丢失");
            builder.setTitle(R.string.tips);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            resMissDialog = builder.create();
        }
        resMissDialog.show();
    }

    public void showConnectFailDialog() {
        // A new dialog is built on each call. It cannot be cancelled, so the user must choose
        // either to go back, which finishes the activity, or to refresh, which reloads the SDK.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.not_connect);
        builder.setTitle(R.string.tips);
        builder.setPositiveButton(R.string.goback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });


        builder.setNegativeButton(R.string.refresh, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HtSdk.getInstance().reload();
            }
        });


        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

}
