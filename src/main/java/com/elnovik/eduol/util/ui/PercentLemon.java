/*
 * Draws a grey ring with a blue arc covering percent out of 100, starting at the top and running
 * clockwise, and the rounded value with its unit centred inside. animatToPercent drives percent
 * through a ValueAnimator and invalidates on each frame, so onDraw just paints whatever value
 * percent currently holds.
 */
package com.elnovik.eduol.util.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score ring: a grey circle with a blue arc for the share of 100 reached, and the number with
 * its unit in the middle. animatToPercent counts up from 0 over one second.
 */
public class PercentLemon extends View {
    private static final int RING_COLOR = 0xFFE5E5E5;
    private static final int ARC_COLOR = 0xFF2FA3F6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Only the arc clamps this to 0 to 100; the text shows it as is, so 120 draws a full ring
     * labelled "120" plus the unit.
     */
    private float percent;
    private String unit = "%";

    public PercentLemon(Context context) {
        super(context);
    }

    public PercentLemon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentLemon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Animates from 0 to percent (e.g. 85 with unit "分" shows "85分" and 85% of the ring). */
    public void animatToPercent(float percent, String unit) {
        this.unit = unit == null ? "" : unit;
        // Always starts from 0, even if a value is already shown.
        ValueAnimator animator = ValueAnimator.ofFloat(0, percent);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PercentLemon.this.percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // With a 240 px view: stroke 20, radius (240 - 20) / 2 = 110, so the stroke's outer edge
        // reaches 120 and fits the view exactly.
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(RING_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ARC_COLOR);
        // -90 degrees is the top of the circle; 85 sweeps 360 * 85 / 100 = 306 degrees.
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(percent, 100)) / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the text on cy.
        canvas.drawText(Math.round(percent) + unit, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
