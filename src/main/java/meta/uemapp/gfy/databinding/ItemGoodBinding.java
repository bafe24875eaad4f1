/*
 * Exposes the four views of one goods row, the image, name, current price and old price, as final
 * fields set once in the constructor. Instances come from inflating item_good or from wrapping an
 * existing root. Factories without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated overloads, which give the layout id to ViewDataBinding so it
 * builds the matching concrete binding.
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

import meta.uemapp.gfy.R;

/**
 * Data binding for item_good. The layout has no variables; GoodAdapter fills the views by id.
 */
public abstract class ItemGoodBinding extends ViewDataBinding {
  @NonNull
  public final ImageView goodImage;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final TextView goodOldPrice;

  @NonNull
  public final TextView goodPrice;

  /**
   * The view parameters follow the order of the fields, not the order of the layout, so the
   * subclass reorders the slot array to match them.
   */
  protected ItemGoodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView goodImage, TextView goodName, TextView goodOldPrice, TextView goodPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodImage = goodImage;
    this.goodName = goodName;
    this.goodOldPrice = goodOldPrice;
    this.goodPrice = goodPrice;
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGoodBinding>inflateInternal(inflater, R.layout.item_good, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row root is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.<ItemGoodBinding>inflateInternal(inflater, R.layout.item_good, null, false, component);
  }

  public static ItemGoodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Maps the views of a root that was already inflated from item_good, without inflating again.
   */
  @Deprecated
  public static ItemGoodBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGoodBinding)bind(component, view, R.layout.item_good);
  }
}
