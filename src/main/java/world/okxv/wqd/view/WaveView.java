/*
 * Draws one filled sine wave and redraws itself every frame while shown. Each onDraw rebuilds the
 * path from the current phase, paints it, then advances the phase and requests the next frame.
 */
package world.okxv.wqd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import world.example.app.R;

/**
 * A moving wave filling the lower half of the view, drawn while the view is shown.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Alpha 96 of 255 keeps the wave translucent over whatever is drawn behind it.
        paint.setAlpha(96);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skips drawing before layout gives the view a size, which also keeps w from being a
        // divisor of zero below.
        if (w == 0 || h == 0) {
            return;
        }
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // The centre line is at h/2 with amplitude h/8, and one full period spans the width.
            // With h = 200, y stays between 75 and 125; sampling every 4 px keeps the path short.
            path.lineTo(x, (float) (h / 2.0 + h / 8.0 * Math.sin(2 * Math.PI * x / w + phase)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        // The loop stops while the view is hidden and restarts at the next onDraw that runs while
        // it is shown.
        if (isShown()) {
            phase += 0.1f;
            postInvalidateOnAnimation();
        }
    }
}
