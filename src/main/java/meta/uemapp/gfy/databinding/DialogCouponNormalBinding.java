/*
 * Exposes the picture view of the dialog_coupon_normal layout as a public final field and holds a
 * bindable WelfareModel. setModel is abstract; DialogCouponNormalBindingImpl only stores the
 * model, and getModel returns it. Every inflate overload ends in inflateInternal with the
 * dialog_coupon_normal layout, filling in the default component when none is given, and each bind
 * overload casts the base bind result for that layout.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.WelfareModel;

public abstract class DialogCouponNormalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView picture;

  /**
   * Set through setModel and read back by getModel; the implementing class binds nothing from it
   * into the view.
   */
  @Bindable
  protected WelfareModel mModel;

  protected DialogCouponNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView picture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picture = picture;
  }

  /**
   * Implementations must write mModel, because getModel reads only that field.
   */
  public abstract void setModel(@Nullable WelfareModel model);

  @Nullable
  public WelfareModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogCouponNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with true the root must be a non-null
    // ViewGroup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCouponNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCouponNormalBinding>inflateInternal(inflater, R.layout.dialog_coupon_normal, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCouponNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCouponNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCouponNormalBinding>inflateInternal(inflater, R.layout.dialog_coupon_normal, null, false, component);
  }

  public static DialogCouponNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCouponNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_coupon_normal layout.
    return (DialogCouponNormalBinding)bind(component, view, R.layout.dialog_coupon_normal);
  }
}
