/*
 * Declares the data binding for the item_more_notice layout, exposing the arrow, content, image
 * and time views and a bindable NoticeMoreModel. The static inflate and bind factories all hand
 * R.layout.item_more_notice to ViewDataBinding and return the binding it creates. The concrete
 * subclass supplies setModel, which stores mModel and schedules the text update. Callers reach the
 * four views through the public final fields, which the constructor fills once.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.NoticeMoreModel;

/**
 * Data binding for item_more_notice. The title and publish time of the bound notice are written by
 * executeBindings; content receives the title/text pairs that NoticeMoreAdapter adds.
 */
public abstract class ItemMoreNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrow;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView time;

  /**
   * Null until setModel runs; with null, the concrete binding clears both bound texts on its next
   * pass.
   */
  @Bindable
  protected NoticeMoreModel mModel;

  /**
   * The views arrive in the subclass's parameter order, not slot order: arrow from slot 6, content
   * from 4, image from 3 and time from 5.
   */
  protected ItemMoreNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrow, LinearLayout content, ImageView image, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.content = content;
    this.image = image;
    this.time = time;
  }

  public abstract void setModel(@Nullable NoticeMoreModel model);

  @Nullable
  public NoticeMoreModel getModel() {
    return mModel;
  }

  /**
   * Delegates with DataBindingUtil's default component. With attachToRoot true the row is added to
   * root; with false root only supplies layout parameters.
   */
  @NonNull
  public static ItemMoreNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoreNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMoreNoticeBinding>inflateInternal(inflater, R.layout.item_more_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMoreNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no container supplies layout parameters for the root element.
   */
  @NonNull
  @Deprecated
  public static ItemMoreNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMoreNoticeBinding>inflateInternal(inflater, R.layout.item_more_notice, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_more_notice, using the default component.
   */
  public static ItemMoreNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMoreNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMoreNoticeBinding)bind(component, view, R.layout.item_more_notice);
  }
}
