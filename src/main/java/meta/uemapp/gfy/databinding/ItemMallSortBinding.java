/*
 * Declares the text view for one sort entry and the string bound to it, and creates instances by
 * inflating item_mall_sort or by wrapping an inflated root. The overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the deprecated overloads,
 * which pass the layout id to ViewDataBinding. Calls to setContent in the subclass push the string
 * into content the next time the bindings run.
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

/**
 * Data binding for item_mall_sort: one text view that shows the bound content string.
 */
public abstract class ItemMallSortBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @Bindable
  protected String mContent;

  protected ItemMallSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * The shown subclass also announces property 1 and requests a rebind, so the text follows on the
   * next pass.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    // Returns the string stored last, or null before setContent is first called.
    return mContent;
  }

  @NonNull
  public static ItemMallSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMallSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMallSortBinding>inflateInternal(inflater, R.layout.item_mall_sort, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMallSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMallSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return ViewDataBinding.<ItemMallSortBinding>inflateInternal(inflater, R.layout.item_mall_sort, null, false, component);
  }

  public static ItemMallSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Maps the views of a root already inflated from item_mall_sort, without inflating again.
   */
  @Deprecated
  public static ItemMallSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMallSortBinding)bind(component, view, R.layout.item_mall_sort);
  }
}
