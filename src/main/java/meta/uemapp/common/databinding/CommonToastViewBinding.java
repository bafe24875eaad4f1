/*
 * Holds the inflated common_toast_view layout with its icon and message text. inflate builds the
 * view unattached, adds it to parent only when asked, and passes it to bind, which checks icon
 * then normal_msg and, on the first one absent, throws a NullPointerException with that id's
 * resource name, so a layout lacking both reports icon.
 */
package meta.uemapp.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

/**
 * View binding for common_toast_view: a state icon above a message text.
 */
public final class CommonToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView normalMsg;

  private CommonToastViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView normalMsg) {
    this.rootView = rootView;
    this.icon = icon;
    this.normalMsg = normalMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_toast_view, parent, false);
    // parent is only used here, so null is accepted as long as attachToParent is false, as in the
    // one-argument overload.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToastViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.normal_msg;
      TextView normalMsg = rootView.findViewById(id);
      if (normalMsg == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root other than a LinearLayout makes the cast
      // throw.
      return new CommonToastViewBinding((LinearLayout) rootView, icon, normalMsg);
    }
    // id still holds the lookup that failed, since each is assigned just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
