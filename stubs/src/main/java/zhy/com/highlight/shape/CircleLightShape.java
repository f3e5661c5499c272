// Stand-in for the HighLight guide library (not served by any registry): only the members this app calls.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A circle centred on the view, wide enough to cover its larger side.
 */
public class CircleLightShape extends LightShape {

    @Override
    public void draw(Canvas canvas, RectF target, Paint paint) {
        float radius = Math.max(target.width(), target.height()) / 2f;
        canvas.drawCircle(target.centerX(), target.centerY(), radius, paint);
    }
}
