/*
 * Fragment that inflates one layout, binds four images and two text views with ButterKnife, and
 * plays an entrance animation on each view. Once the view exists, onViewCreated calls
 * finishCreateView, which calls startAnimation. startAnimation hides all six views and posts a
 * message 300 ms later, whose handler makes them visible and starts each view's animation.
 * stopAnimation clears running animations and resets the started flag, which the delayed handler
 * reads before animating the first image. The inflated view is cached until onDestroyView, and the
 * instance is retained across activity recreation.
 */
package com.elnovik.eduol.activity.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

public class SplashxkbFramgent extends LauncherBaseFragment {

    /**
     * Cached root view; while it is non-null, onCreateView returns it instead of inflating again.
     */
    protected View parentView;
    /**
     * 是否对用户可见
     */
    protected boolean isVisible;
    /**
     * 是否已经初始化完成
     */
    protected boolean isPrepared = false;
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
     * Like the five fields below, this holds the animation most recently loaded for its view,
     * because each show reloads it from resources.
     */
    private Animation thinkAnimation;
    private Animation img1Animation;
    private Animation thisWeekAnimation;
    private Animation watchAnimation;

    private Animation textviewAnimation1;
    private Animation textviewAnimation2;

    private Unbinder bind;
    protected Context mContext;
    private android.widget.Toast mToast;
    private FragmentActivity activity;
    /**
     * Set by startAnimation and cleared by stopAnimation; the delayed handler reads it to decide
     * whether the first image animates.
     */
    private boolean started;

    public SplashxkbFramgent() {

    }

    public static SplashxkbFramgent newInstance() {
        SplashxkbFramgent fragment = new SplashxkbFramgent();
        return fragment;
    }

    /**
     * Retaining the instance keeps fields such as parentView and started across activity
     * recreation, and onCreate is not called again for the retained instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //保持fragment在activity的重建时候的状态
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once per view lifetime; isPrepared is set here and is not cleared anywhere
        // in this class.
        if (parentView == null) {
            parentView = inflater.inflate(getLayoutResId(), container, false);
            isPrepared = true;

        }
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate a fresh layout.
        parentView = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before finishCreateView, since the animation methods return early
        // while any bound view is null.
        bind = ButterKnife.bind(this, view);
        mContext = getActivity();
        if (isPrepared) {
            finishCreateView(savedInstanceState);
        }
        if (isPrepared && isVisible) {

        }
    }

    public void finishCreateView(Bundle savedInstanceState) {
        startAnimation();
    }

    @Override
    public void stopAnimation() {
        started = false;
        // Returns without touching views when binding has not happened or was cleared, but started
        // is reset first either way.
        if (splashxkb_txt1 == null || splashxkb_txt2 == null
                || splashxkb_img1 == null || splashxkb_img2 == null
                || splashxkb_img3 == null || splashxkb_img4 == null) {
            return;
        }
        splashxkb_txt1.clearAnimation();
        splashxkb_txt2.clearAnimation();
        splashxkb_img1.clearAnimation();
        splashxkb_img2.clearAnimation();
        splashxkb_img3.clearAnimation();
        splashxkb_img4.clearAnimation();
    }

    @Override
    public void startAnimation() {
        started = true;
        if (splashxkb_txt1 == null || splashxkb_txt2 == null
                || splashxkb_img1 == null || splashxkb_img2 == null
                || splashxkb_img3 == null || splashxkb_img4 == null) {
            return;
        }

        // Hiding everything first keeps all six views out of sight during the 300 ms delay before
        // their animations start.
        splashxkb_img1.setVisibility(View.GONE);
        splashxkb_img2.setVisibility(View.GONE);
        splashxkb_img4.setVisibility(View.GONE);
        splashxkb_img3.setVisibility(View.GONE);

        splashxkb_txt1.setVisibility(View.GONE);
        splashxkb_txt2.setVisibility(View.GONE);

        // Handler() binds to the looper of the thread that creates it; from onViewCreated that is
        // the main thread, so the callback may touch views.
        final Handler Next_Handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Skips all work when the fragment has been detached from its activity during the
                // delay.
                if (getActivity() == null) {
                    return;
                }
                // If stopAnimation ran within the 300 ms, only the first image stays hidden; the
                // other five views still become visible and animate.
                if(started) {

                    ImgoneAnimation();
                }
                Imgrighty();
                Imgsupper();
                Imglefty();
                BigTextView1();
                BigTextView2();
            }
        };
        Next_Handle.sendEmptyMessageDelayed(1, 300);
    }

    //图片一淡入动画
    private void ImgoneAnimation() {
        // Calls getActivity() without its own null test; it is reached only after the handler's
        // null check.
        if (getActivity().isFinishing()) {
            return;
        }
        splashxkb_img1.setVisibility(View.VISIBLE);
        img1Animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);

        splashxkb_img1.startAnimation(img1Animation);
    }

    //图片二进入动画
    private void Imgrighty() {

        // Unlike its sibling methods, this one guards against an unbound view itself.
        if (splashxkb_img2 != null) {
            splashxkb_img2.setVisibility(View.VISIBLE);
            thinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.gallery_in);
            //启动
            splashxkb_img2.startAnimation(thinkAnimation);
        }
    }

    //图片三由下到上滑动
    private void Imgsupper() {
        splashxkb_img3.setVisibility(View.VISIBLE);
        thisWeekAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_in);

        //启动
        splashxkb_img3.startAnimation(thisWeekAnimation);
    }

    //图片四滑动动画
    private void Imglefty() {
        splashxkb_img4.setVisibility(View.VISIBLE);
        watchAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right);

        //启动
        splashxkb_img4.startAnimation(watchAnimation);
    }

    //文字一动画
    private void BigTextView1() {
        splashxkb_txt1.setVisibility(View.VISIBLE);
        textviewAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.reward_launcher);
        splashxkb_txt1.startAnimation(textviewAnimation1);

    }

    //文字二动画
    private void BigTextView2() {
        splashxkb_txt2.setVisibility(View.VISIBLE);
        textviewAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.private_message_launcher);


        //启动
        splashxkb_txt2.startAnimation(textviewAnimation2);
    }

    /**
     * The layout must contain the six ids bound by SplashxkbFramgent_ViewBinding, or binding
     * throws.
     */
    public int getLayoutResId() {
        return R.layout.fragment_splash_xkbx;
    }
}
