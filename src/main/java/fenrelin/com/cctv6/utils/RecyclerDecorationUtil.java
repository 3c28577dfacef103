/*
 * Helpers that attach item decorations to a RecyclerView: left gaps between items in a row, the
 * grid spacing decoration with or without headers, and a divider drawn from the theme's list
 * divider. Spacing arguments go through DensityUtils.dp2px before use. MyDecoration reserves room
 * after each item in getItemOffsets and draws the divider drawable in onDraw, picking the axis
 * from its orientation.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerDecorationUtil {
    public static void addLeftSpacing(RecyclerView rv, final int spacing) {
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // The first adapter position gets no left gap, so gaps appear only between items.
                if (pos != 0) {
                    outRect.left = DensityUtils.dp2px(spacing);
                }
            }
        });
    }

    public static void addLeftSpacingWithFirstItem(RecyclerView rv, final int spacing, final int firstItemSpacing) {
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos != 0) {
                    outRect.left = DensityUtils.dp2px(spacing);
                } else {
                    // Only position 0 uses firstItemSpacing; every later item uses spacing.
                    outRect.left = DensityUtils.dp2px(firstItemSpacing);
                }
            }
        });
    }

    public static void addGridSpacing(RecyclerView rv, final int spacing, final int spanCount) {
        // includeEdge is false, so there are no outer margins, only gaps between columns and rows.
        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, DensityUtils.dp2px(spacing), false));
    }
    
    public static void addGridSpacingWithHeader(RecyclerView rv, final int spacing, final int spanCount, final int headerCount) {
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount, DensityUtils.dp2px(spacing), false);
        decoration.setHeaderCount(headerCount);
        rv.addItemDecoration(decoration);
    }

    public static RecyclerView.ItemDecoration addDivider(RecyclerView rv) {
        MyDecoration itemDecoration = new MyDecoration(rv.getContext(), LinearLayoutManager.VERTICAL);
        // Index 0 places this decoration ahead of any already added; the instance is returned to
        // the caller.
        rv.addItemDecoration(itemDecoration, 0);
        return itemDecoration;
    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {
        /**
         * Theme attribute read in the constructor to get the platform divider drawable.
         */
        public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private boolean hideLast = true;
        /**
         * -1 means nothing is skipped; any other value leaves out the divider above the item at
         * adapter position skipIndex + 1.
         */
        private int skipIndex = -1;

        private Drawable mDivider;
        
        private int mOrientation;
        
        private Context mContext;

        public MyDecoration(Context context, int orientation) {
            mContext = context;
            // Styled attributes resolve against the context's theme, and the TypedArray is
            // recycled once the drawable has been read.
            final TypedArray array = context.obtainStyledAttributes(ATTRS);
            mDivider = array.getDrawable(0);
            array.recycle();
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            // Only the two LinearLayoutManager orientations are accepted; any other value throws.
            if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                drawHorizontal(c, parent, state);
            } else {
                drawVertical(c, parent, state);
            }
        }

        private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Iterates only the attached children, so dividers are drawn just for laid-out items.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                if (skipIndex == -1 || parent.getChildAdapterPosition(child) != skipIndex + 1) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider strip ends at the child's top edge minus its top margin, which
                    // falls inside the offset getItemOffsets added below the previous child.
                    final int top = child.getTop() - params.topMargin - mDivider.getIntrinsicHeight();
                    final int bottom = top + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

        private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts just past the child's right margin and spans the parent's
                // height inside its padding.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            } else {
                // Vertical lists reserve the divider's height below every item, including the
                // last.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        }
    }
}
