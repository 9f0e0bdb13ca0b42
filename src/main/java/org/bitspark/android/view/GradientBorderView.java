/*
 * Draws a stroke rectangle inside its bounds using a linear gradient shader. The shader is built
 * lazily on the next draw from the current colours and size. setColor drops the old shader and
 * asks for a redraw. A single colour becomes a flat two-stop gradient, and 0 or null hides the
 * border.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** A border drawn around its bounds in one colour or a gradient (0 = none). */
public class GradientBorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors;

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted to pixels, so it is 8 px on a density-2 screen.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        paint.setShader(null);
        invalidate();
    }

    public void setColor(int color) {
        // LinearGradient needs at least two colours, so a single colour is doubled.
        setColor(color == 0 ? null : new int[]{color, color});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors == null || colors.length < 2) return;
        if (paint.getShader() == null) {
            // The shader spans top-left to bottom-right at the size seen on this draw. It is only
            // rebuilt when setColor clears it.
            paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        }
        // Inset by half the stroke so the whole line lies inside the view: an 8 px stroke is drawn
        // 4 px in from each edge.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
