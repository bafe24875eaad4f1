/*
 * Hosts a ViewPager2 created in code that fills this frame, and tells ConsecutiveScrollerLayout
 * which view in the current page scrolls. The page at the current item is looked up in the pager's
 * RecyclerView and searched depth first for a vertically scrollable view.
 */
package meta.uemapp.gfy.view.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 (a final class) wrapped for ConsecutiveScrollerLayout. The view scrolling in it is
 * the page now shown.
 */
public class ConsecutiveViewPager2 extends FrameLayout implements IConsecutiveScroller {
    private final ViewPager2 mViewPager2;

    public ConsecutiveViewPager2(Context context) {
        this(context, null);
    }

    public ConsecutiveViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        mViewPager2.setId(View.generateViewId());
        addView(mViewPager2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mViewPager2.setAdapter(adapter);
    }

    public ViewPager2 getViewPager2() {
        return mViewPager2;
    }

    @Override
    public View getCurrentScrollerView() {
        // ViewPager2 keeps its pages in an inner RecyclerView, its only child.
        View inner = mViewPager2.getChildAt(0);
        // Falls back to the page when nothing in it can scroll, and to the pager itself when its
        // RecyclerView or the current page is not laid out, for example before an adapter is set.
        if (inner instanceof RecyclerView && ((RecyclerView) inner).getLayoutManager() != null) {
            View page = ((RecyclerView) inner).getLayoutManager().findViewByPosition(mViewPager2.getCurrentItem());
            if (page != null) {
                View scrolling = findScrollingView(page);
                return scrolling != null ? scrolling : page;
            }
        }
        return mViewPager2;
    }

    /**
     * The first view in the page, depth first, whose content can scroll vertically.
     */
    private View findScrollingView(View view) {
        // Either direction counts, so a list scrolled to one end is still found; a list whose
        // content fits is not.
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public List<View> getScrolledViews() {
        List<View> views = new ArrayList<>();
        // A single element: the view getCurrentScrollerView gives at this moment.
        views.add(getCurrentScrollerView());
        return views;
    }
}
