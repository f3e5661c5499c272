// Stand-in for the HighLight guide library (not served by any registry): only the members this app calls.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.LightShape;

/**
 * A guide overlay: a full-screen translucent layer over the window's root view, with a hole cut
 * around each highlighted view and that step's tip layout placed by its position callback.
 * With {@link #enableNext()} one step shows at a time and {@link #next()} advances; after the
 * last step next() removes the overlay.
 */
public class HighLight {
    private final Activity activity;
    private final List<Step> steps = new ArrayList<>();
    private View anchor;
    private boolean intercept = true;
    private boolean autoRemove = true;
    private boolean stepByStep;
    private HighLightInterface.OnClickCallback clickCallback;
    private Overlay overlay;
    private int current;

    public HighLight(Activity activity) {
        this.activity = activity;
    }

    /** true: the overlay takes every touch; false: touches also reach the views below. */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** The overlay covers the root view of the window that holds this view. */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight addHighLight(int viewId, int layoutId, OnBaseCallback onPosCallback, LightShape lightShape) {
        steps.add(new Step(viewId, layoutId, onPosCallback, lightShape));
        return this;
    }

    /** true: a tap removes the overlay (after the click callback). */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        this.stepByStep = true;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public void show() {
        if (isShowing()) return;
        View root = anchor != null ? anchor.getRootView() : activity.getWindow().getDecorView();
        if (!(root instanceof ViewGroup)) root = activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        ((ViewGroup) root).addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        showSteps();
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    /** Shows the next step; past the last one (or without enableNext) the overlay is removed. */
    public void next() {
        if (!isShowing()) return;
        current++;
        if (!stepByStep || current >= steps.size()) {
            remove();
        } else {
            showSteps();
        }
    }

    public void remove() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private void showSteps() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        overlay.removeAllViews();
        overlay.lights.clear();
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        int from = stepByStep ? current : 0;
        int to = stepByStep ? current + 1 : steps.size();
        for (int i = from; i < to && i < steps.size(); i++) {
            Step step = steps.get(i);
            View target = activity.findViewById(step.viewId);
            if (target == null) continue;
            int[] at = new int[2];
            target.getLocationInWindow(at);
            float left = at[0] - origin[0];
            float top = at[1] - origin[1];
            RectF rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            View tip = LayoutInflater.from(activity).inflate(step.layoutId, overlay, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (step.position != null) {
                step.position.place(rect, parent.getWidth(), parent.getHeight(), params);
            }
            overlay.addView(tip, params);
            overlay.lights.add(new Light(rect, step.shape));
        }
        overlay.invalidate();
    }

    private void onTap() {
        if (clickCallback != null) clickCallback.onClick();
        if (autoRemove) remove();
    }

    private static final class Step {
        final int viewId;
        final int layoutId;
        final OnBaseCallback position;
        final LightShape shape;

        Step(int viewId, int layoutId, OnBaseCallback position, LightShape shape) {
            this.viewId = viewId;
            this.layoutId = layoutId;
            this.position = position;
            this.shape = shape;
        }
    }

    private static final class Light {
        final RectF rect;
        final LightShape shape;

        Light(RectF rect, LightShape shape) {
            this.rect = rect;
            this.shape = shape;
        }
    }

    /** The translucent layer; tips are its children and draw above it. */
    private final class Overlay extends FrameLayout {
        final List<Light> lights = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (intercept) {
                setClickable(true);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTap();
                    }
                });
            } else {
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) onTap();
                        return false;
                    }
                });
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB3000000);
            for (Light light : lights) {
                if (light.shape != null) light.shape.draw(canvas, light.rect, clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
