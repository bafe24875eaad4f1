/*
 * Lays its children out in one vertical column and scrolls that column with its own scroll offset,
 * clamped between zero and content height minus view height. onMeasure records the content height
 * on which the scroll range, scrollTo and flings are based. onInterceptTouchEvent takes a vertical
 * drag only while this layout can still move that way and, when pulling back, only if no child
 * under the finger can scroll up. onTouchEvent then follows the finger and hands a fast release to
 * an OverScroller, which computeScroll steps frame by frame.
 */
package meta.uemapp.gfy.view.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Vertical container that stacks its children and scrolls them as one. A child with a
 * match_parent height gets the height of this layout, so a list or pager at the bottom fills the
 * screen once the views above it have scrolled away; from then on the child scrolls itself.
 * A child implementing IConsecutiveScroller is asked for the view that is scrolling in it.
 */
public class ConsecutiveScrollerLayout extends ViewGroup {
    /**
     * Drives flings: started on release in onTouchEvent, stepped in computeScroll, stopped by any
     * new down.
     */
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int mContentHeight; //子View总高度（含padding）
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * True while this layout owns the current drag; onInterceptTouchEvent returns it.
     */
    private boolean mDragging;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentHeight = paddingV;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast relies on the layout-params overrides below, which give every child
            // MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            // Example: in an 800px tall layout with no padding, a match_parent pager gets exactly
            // 800px, so once a 300px header scrolls off it fills the view. An unspecified height
            // offers no size to fill, so that child falls to the wrap case.
            if (lp.height == LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, heightSize - paddingV - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                // wrap_content children get their full content height with no cap; scrolling past
                // them is done by this layout.
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        // Kept with padding included so getScrollRange can subtract the visible height; with the
        // header above, 300+800 gives 1100 and a range of 300.
        mContentHeight = contentHeight;
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        // The content may have shrunk, keep the scroll position inside the new range.
        scrollTo(0, getScrollY());
    }

    /**
     * How far the content can scroll: content height minus the visible height.
     */
    private int getScrollRange() {
        // Before the first layout getHeight is 0, so the range is the whole content height.
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // All scrolling, flings and relayout included, passes here: x is pinned to 0 and y clamped
        // to 0..range, so y=-5 gives 0 and y=400 with range 300 gives 300.
        super.scrollTo(0, Math.max(0, Math.min(y, getScrollRange())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(mContentHeight, getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                // A touch during a fling stops it and takes over the scroll.
                mDragging = !mScroller.isFinished();
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Only a mostly vertical move beyond the touch slop is judged, and once mDragging
                // turns true the rest of the gesture is intercepted without judging again.
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Finger up (content moves down the page): this layout scrolls first until it
                    // reaches its end. Finger down: the child under the finger scrolls back first.
                    if (dy < 0) {
                        // Once getScrollY equals the range this is false, and the gesture stays
                        // with the child under the finger.
                        mDragging = getScrollY() < getScrollRange();
                    } else {
                        mDragging = getScrollY() > 0 && !canChildScrollUp(this, ev.getX(), ev.getY());
                    }
                    if (mDragging) {
                        // Resets the reference point so the first scroll step starts here rather
                        // than jumping by the slop distance, and stops the parent from taking the
                        // drag.
                        mLastY = ev.getY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // One tracker per gesture: obtained lazily here, recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mLastY = ev.getY();
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: going from y=500 to y=480 gives 20 and
                // scrolls the content 20px further.
                int delta = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                scrollTo(0, getScrollY() + delta);
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // Velocity is in px per second, capped at the system maximum; its sign is
                    // flipped because a finger moving up gives negative velocity but must raise
                    // scrollY. Bounds 0..range stop the fling at either end.
                    mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, getScrollRange());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each animation frame applies the scroller's position and requests another frame until
        // the fling ends or is aborted.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Whether some view under (x, y) inside parent can still scroll its content back up. For an
     * IConsecutiveScroller child the view it names as scrolling is asked as well.
     */
    private boolean canChildScrollUp(ViewGroup parent, float x, float y) {
        // Moves the point into the parent's content coordinates, since child bounds do not include
        // the parent's scroll.
        float px = x + parent.getScrollX();
        float py = y + parent.getScrollY();
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE
                    || px < child.getLeft() || px >= child.getRight()
                    || py < child.getTop() || py >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof IConsecutiveScroller) {
                View scroller = ((IConsecutiveScroller) child).getCurrentScrollerView();
                if (scroller != null && scroller != child && scroller.canScrollVertically(-1)) {
                    return true;
                }
            }
            // The first child hit decides: one that cannot scroll up is searched recursively with
            // the point made relative to it, and siblings beneath it are never checked.
            return child instanceof ViewGroup
                    && canChildScrollUp((ViewGroup) child, px - child.getLeft(), py - child.getTop());
        }
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast to MarginLayoutParams; returning false makes addView convert
        // other params through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
