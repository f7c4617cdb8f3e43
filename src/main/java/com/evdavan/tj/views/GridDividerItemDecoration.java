/*
 * Adds gaps between the cells of a RecyclerView that uses a GridLayoutManager and paints them in
 * one fill color. getItemOffsets reserves divideWidth pixels below every item, and to the right of
 * every item that is not last in its row. onDraw then fills a strip under and to the right of each
 * attached child. Both methods return at once for any other layout manager, so other layouts get
 * no spacing and no painting.
 */
package com.evdavan.tj.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局的divider间隔效果
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Scratch rectangle that onDraw overwrites twice for each child; it carries nothing from one
     * frame to the next.
     */
    private Rect rect;
    private Paint paint;
    /**
     * Divider thickness in pixels, used for both the reserved offset and the painted strip, so the
     * two match.
     */
    private int divideWidth;
    /**
     * Also stored as the paint's color in the constructor; only the paint is read when drawing.
     */
    private int divideColor = 0;

    public GridDividerItemDecoration(int width, int divideColor) {
        divideWidth = width;
        this.divideColor = divideColor;
        rect = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(divideColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!isGridLayoutManager(parent)) return;
        int childCount = parent.getLayoutManager().getItemCount();
        int clumCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int index = ((GridLayoutManager) parent.getLayoutManager()).getPosition(view);
        int row = index / clumCount;
        int clum = index % clumCount;
        int rowCount = childCount / clumCount;
        int currentRowCount = index / clumCount;
        // The column comes from position % spanCount, so with 3 spans positions 2, 5 and 8 are
        // last in their rows and get no right gap.
        boolean isLastColum = index % clumCount == clumCount - 1;
        // Every item, including those in the last row, gets a bottom gap.
        outRect.bottom = divideWidth;
        outRect.right = isLastColum ? 0 :
                divideWidth;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (!isGridLayoutManager(parent)) return;
        int childCount = ((GridLayoutManager) parent.getLayoutManager()).getItemCount();
        // Loops up to the adapter item count but reads attached children by index; indices past
        // the attached children give null and are skipped.
        for (int i = 0; i < childCount; i++) {
            View childView = (((GridLayoutManager) parent.getLayoutManager())).getChildAt(i);
            if (childView == null) {
                continue;
            }
            // The bottom strip is widened by divideWidth so it also fills the corner where the
            // bottom and right gaps meet, e.g. a child spanning x 0..100 with width 4 gives a
            // strip over 0..104.
            rect.left = childView.getLeft();
            rect.top = childView.getBottom();
            rect.right = childView.getRight() + divideWidth;
            rect.bottom = rect.top + divideWidth;
            c.drawRect(rect, paint);

            // The right strip starts at the child's right edge and covers the child's full height.
            rect.left = childView.getRight();
            rect.top = childView.getTop();
            rect.right = rect.left + divideWidth;
            rect.bottom = childView.getBottom();
            c.drawRect(rect, paint);
        }
    }

    /**
     * 是否是网格布局
     *
     * @param recyclerView 目标 recyclerView
     * @return 是否是网格布局
     */
    private boolean isGridLayoutManager(RecyclerView recyclerView) {
        return (recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }
}
