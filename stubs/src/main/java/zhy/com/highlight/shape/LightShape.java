// Stand-in for the HighLight guide library (not served by any registry): only the members this app calls.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The see-through hole cut into the overlay around a highlighted view.
 */
public abstract class LightShape {

    /**
     * Draws the hole with the given (clearing) paint.
     */
    public abstract void draw(Canvas canvas, RectF target, Paint paint);
}
