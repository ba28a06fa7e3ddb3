/*
 * A ring-shaped seek bar for the sleep timer's 24 steps. Touches are turned into an angle measured
 * clockwise from the top, and that angle into a step. The arc from the top to the step is drawn in
 * the accent colour over a grey track. The listener hears start, each change of step, and stop, in
 * that order.
 */
package com.zalveren.freemusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalveren.freemusic.R;

/**
 * A ring seek bar: a touch on the ring picks the step at its angle, clockwise from the top, and
 * the arc up to that step is drawn in the accent colour.
 */
public class CircularSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    /** Steps 0 to 23: the sleep timer's 5 to 120 minutes. */
    private static final int MAX = 23;

    /**
     * One Paint serves both the track and the arc; onDraw sets the colour before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private OnSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // An 8dp stroke whatever the screen density.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 8);
    }

    public int getProgress() {
        return progress;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the thick ring is not clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(getResources().getColor(R.color.seek_track));
        canvas.drawOval(ring, paint);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        // The sweep is 360 × (progress + 1) / 24 starting at the top (-90°), so step 0 draws 15°
        // and step 23 the full circle.
        canvas.drawArc(ring, -90, 360f * (progress + 1) / (MAX + 1), false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onStartTrackingTouch(this);
                // A touch picks a step as a drag does.
            case MotionEvent.ACTION_MOVE:
                // atan2(dx, -dy) gives 0° at the top, rising clockwise: a touch straight right of
                // centre gives 90°, straight left gives -90°.
                double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
                // Adding 360 then taking % 360 maps -180..180 to 0..360; each step covers 15°. For
                // example -90° becomes 270°, and 270 / 360 × 24 gives step 18. The min keeps the
                // step at most 23.
                int step = Math.min(MAX, (int) ((angle + 360) % 360 / 360 * (MAX + 1)));
                // The listener hears only real changes, not every move within the same 15° step.
                if (step != progress) {
                    progress = step;
                    invalidate();
                    listener.onProgressChanged(this, step, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStopTrackingTouch(this);
                return true;
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event);
    }
}
