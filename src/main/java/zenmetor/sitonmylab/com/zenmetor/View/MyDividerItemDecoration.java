/*
 * Reads android:listDivider from the context's theme once. On each draw pass it paints that
 * drawable along the bottom edge (vertical lists) or right edge (horizontal lists) of the attached
 * rows. getItemOffsets reserves the drawable's intrinsic height or width under or beside each row,
 * so the divider falls into that gap rather than over the next row.
 */
package zenmetor.sitonmylab.com.zenmetor.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between rows, inset by a margin in pixels at both ends.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mMargin;

    /**
     * @param orientation DividerItemDecoration.VERTICAL for a vertical list, else HORIZONTAL
     */
    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        // The TypedArray is recycled at once; the drawable already read from it stays usable.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mMargin = margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // one divider after each row but the last
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == DividerItemDecoration.VERTICAL) {
                int top = child.getBottom();
                // Example: width 1080, no padding, margin 20 and a 1-pixel divider give bounds
                // from 20 to 1060 across and from bottom to bottom+1 down.
                mDivider.setBounds(parent.getPaddingLeft() + mMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - mMargin, top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop() + mMargin,
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom() - mMargin);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets this gap, including the last, where onDraw paints nothing.
        if (mOrientation == DividerItemDecoration.VERTICAL) outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        else outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
    }
}
