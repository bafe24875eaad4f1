/*
 * Declares the data-binding base class for the activity_notice layout. It exposes six views as
 * final fields and holds a NoticeModel variable. The static inflate and bind factories hand
 * creation to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, and
 * those return the concrete binding registered for it. Overloads without a component pass
 * DataBindingUtil's default component. A concrete subclass supplies setModel and any expressions
 * that read the model.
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
import meta.uemapp.gfy.model.NoticeModel;

public abstract class ActivityNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView icDate;

  @NonNull
  public final LinearLayout noticeLl;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView title;

  /**
   * The model stays null until a subclass's setModel stores it, and getModel returns that stored
   * reference.
   */
  @Bindable
  protected NoticeModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected ActivityNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView content, TextView icDate, LinearLayout noticeLl, TextView share,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.content = content;
    this.icDate = icDate;
    this.noticeLl = noticeLl;
    this.share = share;
    this.title = title;
  }

  /**
   * The subclass decides whether storing a model marks the binding dirty and schedules a rebind.
   */
  public abstract void setModel(@Nullable NoticeModel model);

  @Nullable
  public NoticeModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's meaning, but the value returned is the
    // binding.
    return ViewDataBinding.<ActivityNoticeBinding>inflateInternal(inflater, R.layout.activity_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag give a detached tree that the caller must add to a
    // parent itself.
    return ViewDataBinding.<ActivityNoticeBinding>inflateInternal(inflater, R.layout.activity_notice, null, false, component);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_notice, since the binding is looked up by that layout id.
    return (ActivityNoticeBinding)bind(component, view, R.layout.activity_notice);
  }
}
