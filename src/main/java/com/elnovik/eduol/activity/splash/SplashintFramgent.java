/*
 * Last guide page: on each view creation it makes sure a course list is loaded and wires the exter
 * label to leave the guide for SelectCouseAct. Its reveal of six views mirrors the first page,
 * with a 300 ms delay and with started gating img1. View creation does not start that reveal; it
 * runs only when the activity's page listener calls startAnimation. Like the first page, it is
 * retained, caches its inflated view until onDestroyView and rebinds its fields on each
 * onViewCreated.
 */
package com.elnovik.eduol.activity.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.SelectCouseAct;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.EduolGetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * APP引导
 */
public class SplashintFramgent extends LauncherBaseFragment {
    protected View parentView;
    protected Context mContext;
    private Unbinder bind;
    protected boolean isVisible;
    protected boolean isPrepared = false;

    public static SplashintFramgent newInstance() {
        return new SplashintFramgent();
    }

    public int getLayoutResId() {
        return R.layout.fragment_splash_pg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retained across activity recreation, so the flags persist.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated when no view is held (onDestroyView drops it), and isPrepared is
        // set only here.
        if (parentView == null) {
            parentView = inflater.inflate(getLayoutResId(), container, false);
            isPrepared = true;// 标志位，标志已经初始化完成
        }
        return parentView;
    }

    /**
     * Dropping parentView makes the next onCreateView inflate again. onViewCreated then rebinds
     * the fields and registers the exter listener again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        parentView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebinds on each view creation against the new view.
        bind = ButterKnife.bind(this, view);
        mContext = getActivity();
        // isPrepared stays true once set, so finishCreateView runs after every view creation, not
        // just the first.
        if (isPrepared) {
            finishCreateView(savedInstanceState);
            if (isVisible) {

            }
        }
    }

    /**
     * Holds the list read from DemoApplication. Here it is only tested for null.
     */
    List<Course> liscoutchid;

    /**
     * Runs each time the view is created, so the click listener is set on the newly bound exter
     * view.
     */
    public void finishCreateView(Bundle savedInstanceState) {
        LoadCourseList();
        splashxkb_exter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Finishing the host activity after starting course selection removes the splash
                // and its pager from the back stack.
                startActivity(new Intent(getActivity(), SelectCouseAct.class));
                getActivity().finish();
            }
        });
    }

    /**
     * Requests the course list only when the application holds none. AppSplashActivity already
     * requested it in initData, so this covers a list that is still null when the page appears.
     */
    public void LoadCourseList() {
        liscoutchid = DemoApplication.getInstance().getCouseList();
        if (liscoutchid == null) {
            final EduolGetUtil eduolGetUtil = new EduolGetUtil();
            eduolGetUtil.GetCouseList(getActivity());
        }
    }

    @BindView(R.id.splashxkb_txt1)
    TextView splashxkb_txt1;
    @BindView(R.id.splashxkb_txt2)
    TextView splashxkb_txt2;
    @BindView(R.id.splashxkb_img1)
    ImageView splashxkb_img1;
    @BindView(R.id.splashxkb_img2)
    ImageView splashxkb_img2;
    @BindView(R.id.splashxkb_img3)
    ImageView splashxkb_img3;
    @BindView(R.id.splashxkb_img4)
    ImageView splashxkb_img4;

    @BindView(R.id.splashxkb_exter)
    TextView splashxkb_exter;
    /**
     * Set by startAnimation, cleared by stopAnimation and read by the delayed message to decide
     * whether img1 appears.
     */
    private boolean started;

    private Toast mToast;

    private Animation img1Animation;
    private Animation thinkAnimation;
    private Animation thisWeekAnimation;
    private Animation watchAnimation;
    private Animation textviewAnimation1;
    private Animation textviewAnimation2;
    private Animation textviewAnimation3;
    private FragmentActivity activity;

    /**
     * The flag changes first, so even without bound views a pending reveal skips img1. exter is
     * not among the checked or cleared views, so its animation is left alone here.
     */
    @Override
    public void stopAnimation() {
        this.started = false;
        if (splashxkb_txt1 == null) {
            return;
        }
        if (splashxkb_txt2 == null) {
            return;
        }
        if (splashxkb_img1 == null) {
            return;
        }
        if (splashxkb_img2 == null) {
            return;
        }
        if (splashxkb_img3 == null) {
            return;
        }
        if (splashxkb_img4 == null) {
            return;
        }
        splashxkb_txt1.clearAnimation();
        splashxkb_txt2.clearAnimation();
        splashxkb_img1.clearAnimation();
        splashxkb_img2.clearAnimation();
        splashxkb_img3.clearAnimation();
        splashxkb_img4.clearAnimation();
    }

    /**
     * Hides the six views and reveals them 300 ms later through a new Handler message. The guards
     * return early while the fields are null, for example before this page's view has been
     * created.
     */
    @Override
    public void startAnimation() {
        this.started = true;
        if (splashxkb_txt1 == null) {
            return;
        }
        if (splashxkb_txt2 == null) {
            return;
        }
        if (splashxkb_img1 == null) {
            return;
        }
        if (splashxkb_img2 == null) {
            return;
        }
        if (splashxkb_img3 == null) {
            return;
        }
        if (splashxkb_img4 == null) {
            return;
        }
        splashxkb_img1.setVisibility(View.GONE);
        splashxkb_img2.setVisibility(View.GONE);
        splashxkb_img4.setVisibility(View.GONE);
        splashxkb_img3.setVisibility(View.GONE);
        splashxkb_txt1.setVisibility(View.GONE);
        splashxkb_txt2.setVisibility(View.GONE);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A detached fragment has no activity, so the delayed message does nothing.
                if (getActivity() == null) {
                    return;
                }
                // started is read when the message is delivered, not when it is posted. A stop
                // within the 300 ms keeps img1 hidden, while the other five views still animate.
                if (started) {
                    ImgoneAnimation();
                }
                Imgrighty();
                Imgsupper();
                Imglefty();
                BigTextView1();
                BigTextView2();
            }
        }.sendEmptyMessageDelayed(1, 300);
    }


    /**
     * Skips the reveal while the host is finishing. The handler has already confirmed that
     * getActivity() is non-null.
     */
    private void ImgoneAnimation() {
        if (!getActivity().isFinishing()) {
            splashxkb_img1.setVisibility(View.VISIBLE);
            img1Animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.alpha);
            splashxkb_img1.startAnimation(img1Animation);
        }
    }

    private void Imgrighty() {
        splashxkb_img2.setVisibility(View.VISIBLE);
        thinkAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.gallery_in);
        splashxkb_img2.startAnimation(thinkAnimation);
    }

    /**
     * This page loads reward_launcher for img3, where the first page uses
     * private_message_launcher.
     */
    private void Imgsupper() {
        splashxkb_img3.setVisibility(View.VISIBLE);
        thisWeekAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.reward_launcher);
        splashxkb_img3.startAnimation(thisWeekAnimation);
    }

    private void Imglefty() {
        splashxkb_img4.setVisibility(View.VISIBLE);
        watchAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_right);
        splashxkb_img4.startAnimation(watchAnimation);
    }

    private void BigTextView1() {
        splashxkb_txt1.setVisibility(View.VISIBLE);
        textviewAnimation1 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.reward_launcher);
        splashxkb_txt1.startAnimation(textviewAnimation1);
    }

    private void BigTextView2() {
        splashxkb_txt2.setVisibility(View.VISIBLE);
        textviewAnimation2 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.private_message_launcher);
        splashxkb_txt2.startAnimation(textviewAnimation2);
    }

    /**
     * Shows the exter label and starts its own animation, loaded from the same resource as txt2's
     * but as a separate instance.
     */
    private void BtnTextView3() {
        splashxkb_exter.setVisibility(View.VISIBLE);
        textviewAnimation3 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.private_message_launcher);
        splashxkb_exter.startAnimation(textviewAnimation3);
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private static final String[] permissionsArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};// 要申请的权限
    private List<String> permissionsList = new ArrayList<String>();// 申请权限结果的集合


}
