/*
 * Holds typed references to the views of the fragment_my_center layout and exposes factories that
 * inflate or bind that layout. All six static factories end up in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with the layout id fixed, so callers never pass a layout id. The
 * no-component overloads fill in DataBindingUtil.getDefaultComponent(). A concrete subclass
 * receives the looked-up views through the protected constructor and implements setViewModel,
 * which stores the MyCenterViewModel that getViewModel reads back.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.viewmodel.MyCenterViewModel;

public abstract class FragmentMyCenterBinding extends ViewDataBinding {
  /**
   * Every public view field below is final and assigned exactly once in the constructor, so the
   * references stay fixed for the life of the binding even if the views' contents change.
   */
  @NonNull
  public final ImageView afterSales;

  @NonNull
  public final LinearLayout afterSalesRoot;

  @NonNull
  public final LinearLayout allCoupon;

  @NonNull
  public final LinearLayout allOrder;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView consultAvailable;

  @NonNull
  public final LinearLayout consultAvailableRoot;

  @NonNull
  public final TextView consultComplete;

  @NonNull
  public final LinearLayout consultCompleteRoot;

  @NonNull
  public final FrameLayout consultRoot;

  @NonNull
  public final TextView consultWait;

  @NonNull
  public final LinearLayout consultWaitRoot;

  @NonNull
  public final LinearLayout countRoot;

  @NonNull
  public final LinearLayout couponRoot;

  @NonNull
  public final RecyclerView couponRv;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final Button customer;

  @NonNull
  public final TextView department;

  @NonNull
  public final ImageView emptyCoupon;

  @NonNull
  public final LinearLayout memberRecharge;

  @NonNull
  public final ImageView msg;

  @NonNull
  public final LinearLayout myAddress;

  @NonNull
  public final LinearLayout myCard;

  @NonNull
  public final LinearLayout myCouponRoot;

  @NonNull
  public final TextView myCouponTv;

  @NonNull
  public final LinearLayout myMedal;

  @NonNull
  public final LinearLayout myMedalRoot;

  @NonNull
  public final TextView myMedalTv;

  @NonNull
  public final LinearLayout myPoint;

  @NonNull
  public final LinearLayout myPointRoot;

  @NonNull
  public final TextView myPointTv;

  @NonNull
  public final TextView noticeDot;

  @NonNull
  public final LinearLayout payPwd;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout service;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout userDisabled;

  @NonNull
  public final ImageView userInfo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView waitDeliver;

  @NonNull
  public final TextView waitDeliverDot;

  @NonNull
  public final LinearLayout waitDeliverRoot;

  @NonNull
  public final ImageView waitPay;

  @NonNull
  public final TextView waitPayDot;

  @NonNull
  public final LinearLayout waitPayRoot;

  @NonNull
  public final ImageView waitReceive;

  @NonNull
  public final TextView waitReceiveDot;

  @NonNull
  public final LinearLayout waitReceiveRoot;

  @Bindable
  protected MyCenterViewModel mViewModel;

  /**
   * The view parameters come in alphabetical name order, not layout order, and many share a type,
   * so two LinearLayout or TextView arguments swapped by a caller would compile and silently wire
   * the wrong view to a field.
   */
  protected FragmentMyCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView afterSales, LinearLayout afterSalesRoot, LinearLayout allCoupon,
      LinearLayout allOrder, ImageView avatar, ImageView back, LinearLayout clearCache,
      TextView company, TextView consultAvailable, LinearLayout consultAvailableRoot,
      TextView consultComplete, LinearLayout consultCompleteRoot, FrameLayout consultRoot,
      TextView consultWait, LinearLayout consultWaitRoot, LinearLayout countRoot,
      LinearLayout couponRoot, RecyclerView couponRv, TextView couponTitle, Button customer,
      TextView department, ImageView emptyCoupon, LinearLayout memberRecharge, ImageView msg,
      LinearLayout myAddress, LinearLayout myCard, LinearLayout myCouponRoot, TextView myCouponTv,
      LinearLayout myMedal, LinearLayout myMedalRoot, TextView myMedalTv, LinearLayout myPoint,
      LinearLayout myPointRoot, TextView myPointTv, TextView noticeDot, LinearLayout payPwd,
      TextView phone, LinearLayout service, LinearLayout setting, SwipeRefreshLayout swipe,
      TextView title, LinearLayout userDisabled, ImageView userInfo, TextView userName,
      ImageView waitDeliver, TextView waitDeliverDot, LinearLayout waitDeliverRoot, ImageView waitPay,
      TextView waitPayDot, LinearLayout waitPayRoot, ImageView waitReceive, TextView waitReceiveDot,
      LinearLayout waitReceiveRoot) {
    // _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 here, which fits
    // its onFieldChange ignoring every change.
    super(_bindingComponent, _root, _localFieldCount);
    this.afterSales = afterSales;
    this.afterSalesRoot = afterSalesRoot;
    this.allCoupon = allCoupon;
    this.allOrder = allOrder;
    this.avatar = avatar;
    this.back = back;
    this.clearCache = clearCache;
    this.company = company;
    this.consultAvailable = consultAvailable;
    this.consultAvailableRoot = consultAvailableRoot;
    this.consultComplete = consultComplete;
    this.consultCompleteRoot = consultCompleteRoot;
    this.consultRoot = consultRoot;
    this.consultWait = consultWait;
    this.consultWaitRoot = consultWaitRoot;
    this.countRoot = countRoot;
    this.couponRoot = couponRoot;
    this.couponRv = couponRv;
    this.couponTitle = couponTitle;
    this.customer = customer;
    this.department = department;
    this.emptyCoupon = emptyCoupon;
    this.memberRecharge = memberRecharge;
    this.msg = msg;
    this.myAddress = myAddress;
    this.myCard = myCard;
    this.myCouponRoot = myCouponRoot;
    this.myCouponTv = myCouponTv;
    this.myMedal = myMedal;
    this.myMedalRoot = myMedalRoot;
    this.myMedalTv = myMedalTv;
    this.myPoint = myPoint;
    this.myPointRoot = myPointRoot;
    this.myPointTv = myPointTv;
    this.noticeDot = noticeDot;
    this.payPwd = payPwd;
    this.phone = phone;
    this.service = service;
    this.setting = setting;
    this.swipe = swipe;
    this.title = title;
    this.userDisabled = userDisabled;
    this.userInfo = userInfo;
    this.userName = userName;
    this.waitDeliver = waitDeliver;
    this.waitDeliverDot = waitDeliverDot;
    this.waitDeliverRoot = waitDeliverRoot;
    this.waitPay = waitPay;
    this.waitPayDot = waitPayDot;
    this.waitPayRoot = waitPayRoot;
    this.waitReceive = waitReceive;
    this.waitReceiveDot = waitReceiveDot;
    this.waitReceiveRoot = waitReceiveRoot;
  }

  /**
   * Left abstract so the concrete binding decides what storing a new view model does; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable MyCenterViewModel viewModel);

  @Nullable
  public MyCenterViewModel getViewModel() {
    // Returns whatever the last setViewModel stored, or null if it was never called.
    return mViewModel;
  }

  /**
   * With attachToParent true the inflated root is added to parent; with false, parent only
   * supplies layout parameters, and it may be null.
   */
  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit binding component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyCenterBinding>inflateInternal(inflater, R.layout.fragment_my_center, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false so the result is a detached view tree the caller must add itself.
    return ViewDataBinding.<FragmentMyCenterBinding>inflateInternal(inflater, R.layout.fragment_my_center, null, false, component);
  }

  /**
   * Expects a view that was inflated from fragment_my_center; it goes through the same
   * default-component path as the inflate overloads.
   */
  @NonNull
  public static FragmentMyCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding, so the cast narrows it to this type
    // for the fixed layout id.
    return (FragmentMyCenterBinding)bind(component, view, R.layout.fragment_my_center);
  }
}
