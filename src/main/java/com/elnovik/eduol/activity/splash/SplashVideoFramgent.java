/*
 * First guide page: it hides six bound views, then after a 300 ms delay reveals each one with its
 * own view animation. The fragment is retained and caches its inflated view. Every onViewCreated
 * rebinds the fields and calls finishCreateView, which starts the animation, so this page animates
 * by itself when first shown. The activity's page listener also calls stopAnimation and
 * startAnimation, which toggle the shared started flag and touch the views only once all six are
 * bound.
 */
package com.elnovik.eduol.activity.splash;

import android.content.Context;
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

import com.elnovik.eduol.R;

/**
 * APP引导
 */
public class SplashVideoFramgent extends LauncherBaseFragment {
    protected View parentView;
    protected Context mContext;
    private Unbinder bind;
    protected boolean isVisible;
    protected boolean isPrepared = false;

    public static SplashVideoFramgent newInstance() {
        return new SplashVideoFramgent();
    }

    public int getLayoutResId() {
        return R.layout.fragment_splash_spv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retained across activity recreation, so the flags survive it.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated when no view is held and that view is returned afterwards. isPrepared
        // becomes true at inflation.
        if (parentView == null) {
            parentView = inflater.inflate(getLayoutResId(), container, false);
            isPrepared = true;// 标志位，标志已经初始化完成
        }
        return parentView;
    }

    /**
     * Clearing parentView here makes the next onCreateView inflate a new layout instead of reusing
     * the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        parentView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are rebound on every view creation, so the fields always point into the current
        // parentView.
        bind = ButterKnife.bind(this, view);
        mContext = getActivity();
        // isPrepared is set at the first inflation and never reset in this class, so this branch
        // runs on every view creation after that.
        if (isPrepared) {
            finishCreateView(savedInstanceState);
            if (isVisible) {

            }
        }
    }

    /**
     * Each view creation restarts the reveal sequence through startAnimation.
     */
    public void finishCreateView(Bundle savedInstanceState) {
        startAnimation();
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

    /**
     * Written by startAnimation and stopAnimation and read when the delayed message arrives, where
     * it decides whether img1 is revealed.
     */
    private boolean started;

    private Toast mToast;

    private Animation img1Animation;
    private Animation thinkAnimation;
    private Animation thisWeekAnimation;
    private Animation watchAnimation;
    private Animation textviewAnimation1;
    private Animation textviewAnimation2;
    private FragmentActivity activity;

    /**
     * started is cleared first, so a pending reveal skips img1 even when the views are not bound.
     * The six null checks cover calls from the page listener before onViewCreated has bound the
     * fields. If any field is null, all animations are left untouched.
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
     * Sets started, hides all six views, then posts a message 300 ms later on a Handler tied to
     * the calling thread's looper. Each call posts its own message, so two calls within 300 ms run
     * the reveal twice.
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
                // getActivity() is null once the fragment is detached, so a message that arrives
                // after that does nothing.
                if (getActivity() == null) {
                    return;
                }
                // Only img1 depends on started. If stopAnimation ran during the delay, img1 stays
                // hidden while the other five views still appear and animate.
                if(started) {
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
     * Also skips the reveal while the host activity is finishing. getActivity() is non-null here
     * because the handler has already checked it.
     */
    private void ImgoneAnimation() {
        if (!getActivity().isFinishing()) {
            splashxkb_img1.setVisibility(View.VISIBLE);
            img1Animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.alpha);
            splashxkb_img1.startAnimation(img1Animation);
        }
    }

    /**
     * Each reveal loads a new Animation from its resource on every call, keeps it in a field and
     * starts it on one view.
     */
    private void Imgrighty() {
        splashxkb_img2.setVisibility(View.VISIBLE);
        thinkAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.gallery_in);
        splashxkb_img2.startAnimation(thinkAnimation);
    }

    private void Imgsupper() {
        splashxkb_img3.setVisibility(View.VISIBLE);
        thisWeekAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.private_message_launcher);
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
}
