package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A stand-in for com.github.vipulasri:timelineview's TimelineView (not the library, which no
 * registry serves), with the members the app calls under the names its shrunk code uses:
 * {@code k} and {@code l} stand for whether the line above and the line below the marker are
 * drawn (mDrawStartLine, mDrawEndLine), {@code b()} for initTimelineView(), which redraws.
 * It draws a round marker in the middle with the chosen lines.
 */
public class TimelineView extends View {
    public boolean k = true;
    public boolean l = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4f);
    }

    /**
     * This only redraws; the library's initTimelineView also recomputes the marker and line
     * positions from the view's size and padding before redrawing.
     */
    public void b() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y) / 2f;
        if (k) canvas.drawLine(x, 0, x, y - r, paint);
        if (l) canvas.drawLine(x, y + r, x, getHeight(), paint);
        canvas.drawCircle(x, y, r, paint);
    }
}
