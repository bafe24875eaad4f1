/*
 * Holds typed references to the five views of the fragment_union_dynamics layout: a banner pager,
 * a swipe-refresh container and three recycler lists. Its static factories either inflate that
 * layout or attach to a view already inflated from it. Both paths go through ViewDataBinding,
 * which creates the concrete subclass and hands the views to the protected constructor. No
 * bindable variable is declared, so callers only use the view fields.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhpan.bannerview.BannerViewPager;

import meta.uemapp.gfy.R;

public abstract class FragmentUnionDynamicsBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final RecyclerView basicRv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final RecyclerView unionRv;

  @NonNull
  public final RecyclerView workerRv;

  /**
   * The subclass passes in views it has already looked up, and this constructor only stores them.
   * _localFieldCount is forwarded unchanged to ViewDataBinding, which sizes its table of observed
   * fields from it.
   */
  protected FragmentUnionDynamicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerView, RecyclerView basicRv, SwipeRefreshLayout swipe,
      RecyclerView unionRv, RecyclerView workerRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.basicRv = basicRv;
    this.swipe = swipe;
    this.unionRv = unionRv;
    this.workerRv = workerRv;
  }

  /**
   * Uses the process-wide default DataBindingComponent. When attachToRoot is false, root only
   * supplies layout params and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentUnionDynamicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUnionDynamicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_union_dynamics and returns the binding object for
    // it, typed through the explicit generic argument.
    return ViewDataBinding.<FragmentUnionDynamicsBinding>inflateInternal(inflater, R.layout.fragment_union_dynamics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnionDynamicsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUnionDynamicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUnionDynamicsBinding>inflateInternal(inflater, R.layout.fragment_union_dynamics, null, false, component);
  }

  public static FragmentUnionDynamicsBinding bind(@NonNull View view) {
    // Reuses a view already inflated from fragment_union_dynamics instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnionDynamicsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a plain ViewDataBinding, so the cast narrows it to this layout's
    // type.
    return (FragmentUnionDynamicsBinding)bind(component, view, R.layout.fragment_union_dynamics);
  }
}
