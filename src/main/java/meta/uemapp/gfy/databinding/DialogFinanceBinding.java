/*
 * Exposes the views of the dialog_finance layout as public final fields: a confirm button, three
 * WheelView option wheels and the container holding them. Every inflate overload ends in
 * inflateInternal with that layout id, filling in the default component when none is given. Each
 * bind overload casts the base bind result for the same layout. Callers fill the wheels and read
 * their selection through these fields directly.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;

import meta.uemapp.gfy.R;

public abstract class DialogFinanceBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionspicker;

  /**
   * The three wheels share one type, so the caller's argument order alone decides which wheel
   * becomes options1, options2 or options3.
   */
  protected DialogFinanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmBtn, WheelView options1, WheelView options2, WheelView options3,
      LinearLayout optionspicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
  }

  @NonNull
  public static DialogFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with true the root must be a non-null
    // ViewGroup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFinanceBinding>inflateInternal(inflater, R.layout.dialog_finance, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFinanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFinanceBinding>inflateInternal(inflater, R.layout.dialog_finance, null, false, component);
  }

  public static DialogFinanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFinanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_finance layout.
    return (DialogFinanceBinding)bind(component, view, R.layout.dialog_finance);
  }
}
