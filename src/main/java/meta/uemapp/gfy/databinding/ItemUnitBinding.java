/*
 * Declares the binding for the item_unit layout: one public image view and a HomeConfigInfo model
 * slot whose setter is left to a concrete subclass. The static inflate and bind overloads all end
 * in the data binding library with R.layout.item_unit. The shorter overloads fill in
 * DataBindingUtil's default component.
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
import meta.uemapp.gfy.model.HomeConfigModel;

/**
 * Data binding for item_unit: one image view and a bindable home config model.
 */
public abstract class ItemUnitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Stores what setModel was given; getModel hands it back as is and returns null before the first
   * set.
   */
  @Bindable
  protected HomeConfigModel.HomeConfigInfo mModel;

  protected ItemUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setModel(@Nullable HomeConfigModel.HomeConfigInfo model);

  @Nullable
  public HomeConfigModel.HomeConfigInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params for the inflated view even when attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUnitBinding>inflateInternal(inflater, R.layout.item_unit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no layout params until it is added somewhere.
    return ViewDataBinding.<ItemUnitBinding>inflateInternal(inflater, R.layout.item_unit, null, false, component);
  }

  public static ItemUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_unit.
    return (ItemUnitBinding)bind(component, view, R.layout.item_unit);
  }
}
