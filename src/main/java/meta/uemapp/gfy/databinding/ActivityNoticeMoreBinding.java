/*
 * Gives the notice-list screen typed access to its back button, title, pull-to-refresh container
 * and list, together with static calls that inflate activity_notice_more or attach to a copy
 * already inflated. Each entry point ends in the data-binding library with this layout id, and the
 * library returns the concrete subclass that fills these fields.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import meta.uemapp.gfy.R;

/**
 * Data binding for activity_notice_more: title bar, pull-to-refresh and the notice list. No variables.
 */
public abstract class ActivityNoticeMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView noticeMoreRv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView title;

  /**
   * Stores the four views the subclass found by id; _localFieldCount goes to the library to size
   * its table of watched observables.
   */
  protected ActivityNoticeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView noticeMoreRv, SwipeRefreshLayout swipe, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.noticeMoreRv = noticeMoreRv;
    this.swipe = swipe;
    this.title = title;
  }

  @NonNull
  public static ActivityNoticeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeMoreBinding>inflateInternal(inflater, R.layout.activity_notice_more, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root element's layout_ attributes are dropped, and the caller sets
   * layout parameters when it adds the view.
   */
  @NonNull
  public static ActivityNoticeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeMoreBinding>inflateInternal(inflater, R.layout.activity_notice_more, null, false, component);
  }

  /**
   * Takes a view already inflated from activity_notice_more; the cast holds because the library
   * lookup uses that layout id.
   */
  public static ActivityNoticeMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNoticeMoreBinding)bind(component, view, R.layout.activity_notice_more);
  }
}
