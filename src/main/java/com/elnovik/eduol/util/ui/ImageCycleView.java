/*
 * Shows ads as pages of a ViewPager built by setImageResources, with one dot per page whose alpha
 * follows the selected page. A single Runnable, cycle, turns the page and reposts itself.
 * startCycle is where it gets scheduled, and it always removes any pending post first, so at most
 * one is queued. Attaching, lifting a finger and new images start the loop; detaching and a finger
 * down stop it.
 */
package com.elnovik.eduol.util.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnovik.eduol.entity.AppAD;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager of ad images with a row of dots, turning to the next image every 3 s
 * while attached and not touched. Image loading is left to the listener's displayImage; a tap
 * reports onImageClick.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void onImageClick(AppAD info, int postion, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * Page count of the current adapter; the cycle neither turns pages nor reschedules unless it
     * is above 1.
     */
    private int count;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Wraps from the last page to the first: with 3 pages, page 2 goes to (2 + 1) % 3
                // = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            // Reposting here keeps the loop going until a detach, a touch or a single-page list
            // stops it.
            startCycle();
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = dp(8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with every page change, whether from a swipe or from the cycle.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** Replaces the banner's images with one page per ad and restarts the cycle at the first. */
    public void setImageResources(ArrayList<AppAD> infos, final ImageCycleViewListener listener) {
        final List<ImageView> images = new ArrayList<ImageView>();
        dots.removeAllViews();
        // infos must not be null; an empty list leaves count at 0, hides the dots and schedules
        // nothing.
        for (int i = 0; i < infos.size(); i++) {
            final AppAD info = infos.get(i);
            // Copied into final locals so each click listener reports its own ad and index.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(info, position, v);
                }
            });
            // Loading is handed to the listener once per image here, before the pager ever
            // displays it.
            listener.displayImage(info.getPicUrl(), image);
            images.add(image);

            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        // Set before startCycle below, which reads it.
        count = images.size();
        dots.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // The adapter holds the prebuilt views: instantiateItem adds the same ImageView back and
        // destroyItem only removes it, so each page's view and its loaded image are reused. The
        // view itself is the page key, which is why isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(images.get(position));
                return images.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first dot is lit here instead of waiting for onPageSelected.
        selectDot(0);
        startCycle();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private void startCycle() {
        removeCallbacks(cycle);
        // While detached nothing is posted; onAttachedToWindow starts the loop later.
        if (count > 1 && isAttachedToWindow()) {
            postDelayed(cycle, CYCLE_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The cycle pauses while a finger is down, so it never fights a swipe.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Removing the pending turn keeps the pager from moving under the finger.
            removeCallbacks(cycle);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Restarting waits a full delay after release.
            startCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so no page turn runs on a detached view.
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, 7 dp gives 7 * 2.75 + 0.5 = 19.75, cast to
        // 19.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
