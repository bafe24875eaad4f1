/*
 * Holds references to the four text views and one plain View of item_center_coupon, together with
 * a bindable CenterCouponModel.CenterCouponInfo model. Static factories either inflate the layout
 * or attach to a view already inflated from it, and ViewDataBinding creates the concrete subclass
 * that fills the constructor arguments. Model updates go through the abstract setModel, and the
 * subclass then refreshes the text views from the model.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.CenterCouponModel;

public abstract class ItemCenterCouponBinding extends ViewDataBinding {
  @NonNull
  public final TextView couponAmount;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final TextView couponRemark;

  @NonNull
  public final TextView couponType;

  /**
   * Typed as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View view;

  @Bindable
  protected CenterCouponModel.CenterCouponInfo mModel;

  /**
   * The argument order here (amount, name, remark, type, view) is the order the subclass must
   * follow when it passes its looked-up views.
   */
  protected ItemCenterCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView couponAmount, TextView couponName, TextView couponRemark, TextView couponType,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponAmount = couponAmount;
    this.couponName = couponName;
    this.couponRemark = couponRemark;
    this.couponType = couponType;
    this.view = view;
  }

  /**
   * The subclass's version stores the model, marks the binding dirty and schedules a rebind.
   */
  public abstract void setModel(@Nullable CenterCouponModel.CenterCouponInfo model);

  @Nullable
  public CenterCouponModel.CenterCouponInfo getModel() {
    // Returns null until a model has been set.
    return mModel;
  }

  @NonNull
  public static ItemCenterCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent. With attachToRoot false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCenterCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_center_coupon and returns the matching binding
    // object.
    return ViewDataBinding.<ItemCenterCouponBinding>inflateInternal(inflater, R.layout.item_center_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCenterCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCenterCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCenterCouponBinding>inflateInternal(inflater, R.layout.item_center_coupon, null, false, component);
  }

  public static ItemCenterCouponBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_center_coupon instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCenterCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, so the cast narrows it to this type.
    return (ItemCenterCouponBinding)bind(component, view, R.layout.item_center_coupon);
  }
}
