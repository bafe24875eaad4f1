/*
 * Base for the fragment_home_vs layout's binding: it exposes the layout's 26 views as final fields
 * and holds a bindable HomeVSViewModel. The subclass fills the fields through the constructor and
 * implements setViewModel. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_home_vs. The
 * default DataBindingComponent is used unless a component is passed.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhpan.bannerview.BannerViewPager;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.view.consecutivescroller.ConsecutiveScrollerLayout;
import meta.uemapp.gfy.viewmodel.HomeVSViewModel;

public abstract class FragmentHomeVsBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final BannerViewPager brandBanner;

  @NonNull
  public final RecyclerView brandRv;

  @NonNull
  public final Space brandSpace;

  @NonNull
  public final RecyclerView caringRv;

  @NonNull
  public final Space caringSpace;

  @NonNull
  public final TextView cart;

  @NonNull
  public final RecyclerView discountShopRv;

  @NonNull
  public final Space discountShopSpace;

  @NonNull
  public final LinearLayout featureRoot;

  @NonNull
  public final RecyclerView featureRv;

  @NonNull
  public final LinearLayout homeTabs;

  @NonNull
  public final Space homeTabsSpace;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoRl;

  @NonNull
  public final ConsecutiveScrollerLayout mallContainer;

  @NonNull
  public final TextView member;

  @NonNull
  public final RecyclerView publicRv;

  @NonNull
  public final Space publicSpace;

  @NonNull
  public final LinearLayout searchRoot;

  @NonNull
  public final RecyclerView shopRv;

  @NonNull
  public final Space shopSpace;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView today;

  @NonNull
  public final RecyclerView unitRv;

  @NonNull
  public final Space unitSpace;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel; null until a view
   * model is set.
   */
  @Bindable
  protected HomeVSViewModel mViewModel;

  /**
   * Each view arrives already resolved from the inflated tree; _localFieldCount is the number of
   * observable fields the subclass tracks and goes straight to ViewDataBinding.
   */
  protected FragmentHomeVsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerView, BannerViewPager brandBanner, RecyclerView brandRv,
      Space brandSpace, RecyclerView caringRv, Space caringSpace, TextView cart,
      RecyclerView discountShopRv, Space discountShopSpace, LinearLayout featureRoot,
      RecyclerView featureRv, LinearLayout homeTabs, Space homeTabsSpace, ImageView logo,
      RelativeLayout logoRl, ConsecutiveScrollerLayout mallContainer, TextView member,
      RecyclerView publicRv, Space publicSpace, LinearLayout searchRoot, RecyclerView shopRv,
      Space shopSpace, SwipeRefreshLayout swipe, TextView today, RecyclerView unitRv,
      Space unitSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.brandBanner = brandBanner;
    this.brandRv = brandRv;
    this.brandSpace = brandSpace;
    this.caringRv = caringRv;
    this.caringSpace = caringSpace;
    this.cart = cart;
    this.discountShopRv = discountShopRv;
    this.discountShopSpace = discountShopSpace;
    this.featureRoot = featureRoot;
    this.featureRv = featureRv;
    this.homeTabs = homeTabs;
    this.homeTabsSpace = homeTabsSpace;
    this.logo = logo;
    this.logoRl = logoRl;
    this.mallContainer = mallContainer;
    this.member = member;
    this.publicRv = publicRv;
    this.publicSpace = publicSpace;
    this.searchRoot = searchRoot;
    this.shopRv = shopRv;
    this.shopSpace = shopSpace;
    this.swipe = swipe;
    this.today = today;
    this.unitRv = unitRv;
    this.unitSpace = unitSpace;
  }

  /**
   * Whether setting the model marks bindings dirty or schedules a rebind is up to the subclass.
   */
  public abstract void setViewModel(@Nullable HomeVSViewModel viewModel);

  @Nullable
  public HomeVSViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so callers without a custom component use
    // this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout into root, attaching it if asked, and returns the
    // binding built for it; the type argument casts that result.
    return ViewDataBinding.<FragmentHomeVsBinding>inflateInternal(inflater, R.layout.fragment_home_vs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeVsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the inflated tree has no parent and no layout params from one.
    return ViewDataBinding.<FragmentHomeVsBinding>inflateInternal(inflater, R.layout.fragment_home_vs, null, false, component);
  }

  public static FragmentHomeVsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeVsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_home_vs tree; the layout id lets
    // ViewDataBinding select the matching binding class.
    return (FragmentHomeVsBinding)bind(component, view, R.layout.fragment_home_vs);
  }
}
