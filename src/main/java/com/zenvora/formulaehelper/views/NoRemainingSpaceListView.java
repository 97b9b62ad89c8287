package com.zenvora.formulaehelper.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that stretches its last child so the list leaves no remaining space.
 */
public class NoRemainingSpaceListView extends ListView {

    private int oldCount = 0;

    public NoRemainingSpaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Resizing runs only when the item count changes, not on every draw, and only once a row
        // is laid out.
        if (getCount() != oldCount && getChildCount() > 0) {
            oldCount = getCount();
            // Assumes every row is as tall as the first. Five 100 px rows with 2 px dividers give
            // 4 × 102 = 408 px above the last row.
            int itemsHeight = (oldCount - 1) * (getChildAt(0).getHeight() + getDividerHeight());
            oldCount = getCount();
            // getChildAt counts visible children only, so this is null when the last row is off
            // screen.
            View footerView = getChildAt(oldCount - 1);
            if (footerView != null) {
                int footerHeight = footerView.getMeasuredHeight();
                int footerNewHeight = this.getHeight() - itemsHeight;
                // The last row is only ever enlarged, never shrunk.
                if (footerHeight < footerNewHeight) {
                    ViewGroup.LayoutParams params = footerView.getLayoutParams();
                    params.height = footerNewHeight;
                    footerView.setLayoutParams(params);
                }
            }
        }
        super.onDraw(canvas);
    }
}
