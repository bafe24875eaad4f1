/*
 * Holds typed references to the views of the fragment_service layout and offers static factories
 * that inflate or bind that layout through ViewDataBinding with the layout id fixed. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(), and every path ends in
 * inflateInternal or bind. Unlike the MyCenter binding, it declares no layout variables and no
 * view model.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhpan.bannerview.BannerViewPager;

import meta.uemapp.gfy.R;

public abstract class FragmentServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerBg;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final ImageView gkLogo;

  @NonNull
  public final ImageView msg;

  @NonNull
  public final ImageView msgDot;

  @NonNull
  public final RelativeLayout redHeader;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleRoot;

  @NonNull
  public final LinearLayout welfareLl;

  @NonNull
  public final RecyclerView welfareRv;

  @NonNull
  public final TextView welfareTitle;

  @NonNull
  public final TextView whiteHeader;

  /**
   * Parameters follow alphabetical name order; several share ImageView, TextView or RecyclerView
   * types, so an argument placed in the wrong position would compile and wire the wrong view.
   */
  protected FragmentServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerBg, BannerViewPager bannerView, ImageView gkLogo, ImageView msg,
      ImageView msgDot, RelativeLayout redHeader, RecyclerView rv, ImageView scan,
      SwipeRefreshLayout swipe, TextView title, LinearLayout titleRoot, LinearLayout welfareLl,
      RecyclerView welfareRv, TextView welfareTitle, TextView whiteHeader) {
    // The local field count is passed through unchanged; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerBg = bannerBg;
    this.bannerView = bannerView;
    this.gkLogo = gkLogo;
    this.msg = msg;
    this.msgDot = msgDot;
    this.redHeader = redHeader;
    this.rv = rv;
    this.scan = scan;
    this.swipe = swipe;
    this.title = title;
    this.titleRoot = titleRoot;
    this.welfareLl = welfareLl;
    this.welfareRv = welfareRv;
    this.welfareTitle = welfareTitle;
    this.whiteHeader = whiteHeader;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the inflated root to parent; false uses parent only for layout
    // parameters, and parent may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Explicit-component variant; a null component is accepted.
    return ViewDataBinding.<FragmentServiceBinding>inflateInternal(inflater, R.layout.fragment_service, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the returned tree is detached and must be added by the caller.
    return ViewDataBinding.<FragmentServiceBinding>inflateInternal(inflater, R.layout.fragment_service, null, false, component);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general ViewDataBinding that bind returns to this type for the fixed
    // fragment_service layout id.
    return (FragmentServiceBinding)bind(component, view, R.layout.fragment_service);
  }
}
