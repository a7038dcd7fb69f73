/*
 * Draws a grey full circle with a primary-colored arc over it, whose sweep is the progress share
 * of 360 degrees. The number with a percent sign is centred inside. setProgress clamps the value
 * and redraws, and onDraw recomputes the geometry from the current size on every frame.
 */
package world.app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import world.example.app.R;

/**
 * A ring filled clockwise to the given percentage (0-100), with the percentage in its middle.
 */
public class RingView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp, so at density 2 the ring is 8 px thick and the text is 24 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is drawn outside the path, so insetting by that half keeps the ring
        // inside the view. For example, a 100 px view with an 8 px stroke gets an oval from 4 to
        // 96.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_gray));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // An angle of -90 starts the arc at the top. At 25% it sweeps 90 degrees clockwise, to the
        // right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs. With ascent -22 and descent 6, the baseline sits 8 px below the
        // middle.
        canvas.drawText(progress + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
