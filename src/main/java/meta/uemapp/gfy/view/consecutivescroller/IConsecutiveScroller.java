/*
 * Reports the view currently scrolling and the list of views scrolled.
 */
package meta.uemapp.gfy.view.consecutivescroller;

import android.view.View;

import java.util.List;

public interface IConsecutiveScroller {
    View getCurrentScrollerView();

    List<View> getScrolledViews();
}
