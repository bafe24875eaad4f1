/*
 * Declares the binding type for the dialog_popup layout. It exposes a close Button, a
 * normal-content LinearLayout, and a picture area with its image, two close icons and container as
 * final fields, and holds a PopupInfo model that a subclass binds through setModel. Static inflate
 * methods build the layout through ViewDataBinding.inflateInternal, and bind wraps a view that is
 * already inflated. The overloads without a component argument supply DataBindingUtil's default
 * component and delegate to the overloads that take one.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.PopupModel;

public abstract class DialogPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  @NonNull
  public final LinearLayout normal;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView pictureClose;

  @NonNull
  public final ImageView pictureCloseRight;

  @NonNull
  public final LinearLayout pictureLl;

  @Bindable
  protected PopupModel.PopupInfo mModel;

  protected DialogPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeBtn, LinearLayout normal, ImageView picture, ImageView pictureClose,
      ImageView pictureCloseRight, LinearLayout pictureLl) {
    // _localFieldCount tells the base class how many observable fields to track; the six views are
    // stored after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.normal = normal;
    this.picture = picture;
    this.pictureClose = pictureClose;
    this.pictureCloseRight = pictureCloseRight;
    this.pictureLl = pictureLl;
  }

  /**
   * An implementation is expected to store the model and schedule a rebind so the popup views
   * reflect it.
   */
  public abstract void setModel(@Nullable PopupModel.PopupInfo Model);

  @Nullable
  public PopupModel.PopupInfo getModel() {
    return mModel;
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_popup through data binding and returns the binding created for its
    // root.
    return ViewDataBinding.<DialogPopupBinding>inflateInternal(inflater, R.layout.dialog_popup, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the view detached, with no layout params from a
    // container.
    return ViewDataBinding.<DialogPopupBinding>inflateInternal(inflater, R.layout.dialog_popup, null, false, component);
  }

  @NonNull
  public static DialogPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id; the cast expects view to come
    // from dialog_popup.
    return (DialogPopupBinding)bind(component, view, R.layout.dialog_popup);
  }
}
