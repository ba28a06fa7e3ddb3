package com.zalveren.freemusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the tags) out in rows, left to right, starting a new row where one is full.
 * A click on a tag goes to the tag click listener with the tag's view.
 */
public class NewFlowLayout extends ViewGroup {

    private OnClickListener tagClickListener;
    private final int spacing;

    public NewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap between tags and between rows is 8 dp, for example 16 px at density 2.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnClickListener listener) {
        tagClickListener = listener;
        // Reaches tags already added; onViewAdded gives the listener to tags added later.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A tag added before any listener is set gets null here, and picks up the listener when it
        // is set.
        child.setOnClickListener(tagClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Tags may be no wider than the layout and may be any height; place reads these measured
        // sizes.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        // The height is what the rows take, limited by the parent's spec.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs the same walk as onMeasure, so the tags land where the measured height allowed for
        // them.
        place(r - l, true);
    }

    /**
     * Walks the tags row by row within the width, placing them when asked; returns the height they
     * take.
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone tags take no room and start no row.
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The first tag of a row always stays on that row even when it is wider, so an
            // oversized tag never leaves an empty row behind.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // For example, two 40 px rows with no padding take 40 + 8 dp + 40.
        return y + rowHeight + getPaddingBottom();
    }
}
