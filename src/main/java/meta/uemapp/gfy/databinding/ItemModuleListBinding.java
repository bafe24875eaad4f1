/*
 * Declares the data binding for the item_module_list layout. It holds the gv view and a bindable
 * title string, and offers static inflate and bind factories. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_module_list and returns the binding
 * created for that layout. setTitle is left abstract; the concrete subclass stores mTitle and
 * schedules the text update.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import meta.uemapp.gfy.R;

/**
 * Data binding for item_module_list: a section title bound to the title variable and the grid of modules.
 */
public abstract class ItemModuleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gv;

  /**
   * Written only by the subclass setter and read back by getTitle; it is null until setTitle runs.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0.
   */
  protected ItemModuleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gv = gv;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Delegates with DataBindingUtil's default component. With attachToRoot true the row is added to
   * root as it is inflated; with false root only supplies layout parameters.
   */
  @NonNull
  public static ItemModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemModuleListBinding>inflateInternal(inflater, R.layout.item_module_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModuleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root element's layout attributes get no container to apply to.
   */
  @NonNull
  @Deprecated
  public static ItemModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemModuleListBinding>inflateInternal(inflater, R.layout.item_module_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_module_list, using the default component.
   */
  public static ItemModuleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemModuleListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemModuleListBinding)bind(component, view, R.layout.item_module_list);
  }
}
