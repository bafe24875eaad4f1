/*
 * Exposes ten views of the dialog_coupon layout as public final fields and holds a bindable
 * WelfareModel. setModel is abstract; DialogCouponBindingImpl stores the model, marks it dirty and
 * schedules a rebind that writes model text and visibility into the views. getModel returns
 * whatever setModel stored last, or null before any call. Every inflate overload ends in
 * inflateInternal with the dialog_coupon layout, and each bind overload casts the base bind result
 * for that layout.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.WelfareModel;

public abstract class DialogCouponBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView couponTip;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button getBtn;

  @NonNull
  public final Button notNowBtn;

  @NonNull
  public final TextView popTitle;

  @NonNull
  public final TextView top;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final ImageView welfareBg;

  @Bindable
  protected WelfareModel mModel;

  /**
   * Most views are TextViews and getBtn and notNowBtn are both Buttons, so arguments are matched
   * by position only and a swapped pair still compiles.
   */
  protected DialogCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, TextView companyName, TextView couponTip, TextView date, Button getBtn,
      Button notNowBtn, TextView popTitle, TextView top, TextView topTip, ImageView welfareBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.companyName = companyName;
    this.couponTip = couponTip;
    this.date = date;
    this.getBtn = getBtn;
    this.notNowBtn = notNowBtn;
    this.popTitle = popTitle;
    this.top = top;
    this.topTip = topTip;
    this.welfareBg = welfareBg;
  }

  /**
   * Implementations must store the model into mModel, since getModel and executeBindings read that
   * field.
   */
  public abstract void setModel(@Nullable WelfareModel model);

  @Nullable
  public WelfareModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with true the root must be a non-null
    // ViewGroup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCouponBinding>inflateInternal(inflater, R.layout.dialog_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCouponBinding>inflateInternal(inflater, R.layout.dialog_coupon, null, false, component);
  }

  public static DialogCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_coupon layout.
    return (DialogCouponBinding)bind(component, view, R.layout.dialog_coupon);
  }
}
