/*
 * Decides on launch whether to show a three-page first-run guide or a short version splash that
 * leads into MainActivity. initData starts a course-list request, then holds everything behind a
 * modal privacy dialog until the app stores a privacy value. firstEntry then branches on whether
 * an "only" flag or a default course is stored. In the guide, pageListener keeps the dots, the
 * skip label and each page's animation in step with the selected page, using currentSelect to find
 * the page to stop.
 */
package com.elnovik.eduol.activity.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.SelectCouseAct;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dialog.PrivateDialog;
import com.elnovik.eduol.util.EduolGetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * APP引导
 */
public class AppSplashActivity extends BaseActivity {
    @BindView(R.id.splash_root)
    LinearLayout rootLayout;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.splash_viewpager)
    ViewPager splash_viewpager;
    @BindView(R.id.splash_viewGroup)
    ViewGroup splash_viewGroup;
    @BindView(R.id.tv_jump_over)
    TextView jump_over;

    /**
     * One dot per page. setImageBackground compares each index with the pager position, so its
     * length should match the size of fragments.
     */
    ImageView[] tips;
    private List<Fragment> fragments;
    FragmentPagerAdt fAdapter;
    /**
     * Starts at 0 because the pager opens on the first page. onPageSelected stops
     * fragments.get(currentSelect) before starting the new page.
     */
    int currentSelect = 0;//当前选中的view页面

    @Override
    protected int getResViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The course list is requested before the privacy dialog and apart from it, so the request
        // starts even if the user then declines.
        final EduolGetUtil eduolGetUtil = new EduolGetUtil();
        eduolGetUtil.GetCouseList(AppSplashActivity.this);

        // Only null means the dialog was never confirmed, so any stored string, including the
        // "false" written on confirm, skips it later. Back presses and outside touches do not
        // dismiss it, so the flow waits for onClick or onCancle.
        if (DemoApplication.getInstance().getIsShowPrivate() == null) {
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PrivateDialog(AppSplashActivity.this, AppSplashActivity.this, new PrivateDialog.OnPopClick() {
                        @Override
                        public void onClick() {
                            DemoApplication.getInstance().setIsShowPrivate("false");
                            firstEntry();
                        }

                        @Override
                        public void onCancle() {
                            AppSplashActivity.this.finish();
                        }
                    }))
                    .show();
        } else {
            firstEntry();
        }
    }

    /**
     * The guide is shown only when neither getIsOnly nor getDeftCourse has a value. If either is
     * set, the version text fades in and the app moves on to MainActivity.
     */
    private void firstEntry() {
        if (DemoApplication.getInstance().getIsOnly() == null && DemoApplication.getInstance().getDeftCourse() == null) {
            InitViewPager();
            if (Build.VERSION.SDK_INT > 19) {
                jump_over.setVisibility(View.VISIBLE);
            } else {
                jump_over.setVisibility(View.GONE);
            }
        } else {
            jump_over.setVisibility(View.GONE);
            tv_version.setText(DemoApplication.getInstance().getString(R.string.app_vesion)
                    + EduolGetUtil.getVersion(AppSplashActivity.this));
            // Fades the root from 30% to full opacity over 1500 ms. onAnimationEnd is what
            // launches MainActivity, so the hand-off waits the full 1.5 s.
            AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startActivity(new Intent(AppSplashActivity.this, MainActivity.class)
                            .putExtra("oneSelectCouseid", DemoApplication.getInstance().getDeftCourse())
                    );
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // setAnimation attaches the animation without starting it, so it begins when the root
            // is next drawn.
            rootLayout.setAnimation(animation);
        }
    }

    public void onClickforSplash(View v) {
        startActivity(new Intent(AppSplashActivity.this, SelectCouseAct.class));
        finish();
    }

    /**
     * Builds three dots, with the first one focused, and three page fragments in a fixed order. A
     * fragment's index in the list is the pager position that onPageSelected uses for both dots
     * and fragments.
     */
    private void InitViewPager() {
        tips = new ImageView[3];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            tips[i] = imageView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            splash_viewGroup.addView(imageView, params);
        }
        fragments = new ArrayList<Fragment>();
        SplashVideoFramgent spv = SplashVideoFramgent.newInstance();
        SplashxkbFramgent spx = SplashxkbFramgent.newInstance();
        SplashintFramgent spi = SplashintFramgent.newInstance();
        fragments.add(spv);
        fragments.add(spx);
        fragments.add(spi);
        // setCurrentItem(0) runs before the listener is added, so that call fires no
        // onPageSelected for the first page.
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), splash_viewpager, fragments);
        splash_viewpager.setCurrentItem(0);
        splash_viewpager.addOnPageChangeListener(pageListener);
    }


    /**
     * Only the last page (position 2) hides the dots and the skip label. Positions 0 and 1 show
     * the dots, and the label still depends on the API level being above 19. Example: swiping from
     * 0 to 1 focuses dot 1, stops fragment 0, starts fragment 1 and sets currentSelect to 1.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position > 1) {
                splash_viewGroup.setVisibility(View.GONE);
                jump_over.setVisibility(View.GONE);
            } else {
                splash_viewGroup.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT > 19) {
                    jump_over.setVisibility(View.VISIBLE);
                } else {
                    jump_over.setVisibility(View.GONE);
                }
            }

            setImageBackground(position);
            // Every entry in fragments must extend LauncherBaseFragment, or these casts throw
            // ClassCastException. If position equals currentSelect, the same fragment is stopped
            // and then restarted.
            LauncherBaseFragment currentFragment = (LauncherBaseFragment) fragments.get(position);
            LauncherBaseFragment lastFragment = (LauncherBaseFragment) fragments.get(currentSelect);
            lastFragment.stopAnimation();
            currentFragment.startAnimation();
            currentSelect = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }
}
