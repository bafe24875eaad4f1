/*
 * Declares the data binding for the item_notice layout, exposing the accessCount, image and time
 * views and a bindable NoticeModel. All the static inflate and bind overloads end in
 * ViewDataBinding calls with R.layout.item_notice. The concrete subclass implements setModel by
 * storing mModel and scheduling the writes of the notice's title, access count and publish time.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.NoticeModel;

/**
 * Data binding for item_notice. The title, access count and publish time of the bound notice are
 * written by executeBindings; accessCount and time are the icon views in front of the last two.
 */
public abstract class ItemNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView accessCount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView time;

  /**
   * Null until setModel runs; with null, the concrete binding clears all three bound texts.
   */
  @Bindable
  protected NoticeModel mModel;

  /**
   * The subclass passes accessCount from index 5, image from 4 and time from 6 of its bindings
   * array, in parameter order rather than slot order.
   */
  protected ItemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accessCount, ImageView image, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessCount = accessCount;
    this.image = image;
    this.time = time;
  }

  public abstract void setModel(@Nullable NoticeModel model);

  @Nullable
  public NoticeModel getModel() {
    return mModel;
  }

  /**
   * Delegates with DataBindingUtil's default component. With attachToRoot true the row is added to
   * root; with false root only supplies layout parameters.
   */
  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNoticeBinding>inflateInternal(inflater, R.layout.item_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no container supplies layout parameters for the root element.
   */
  @NonNull
  @Deprecated
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNoticeBinding>inflateInternal(inflater, R.layout.item_notice, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_notice, using the default component.
   */
  public static ItemNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNoticeBinding)bind(component, view, R.layout.item_notice);
  }
}
