/*
 * Holds the inflated common_custom_toast layout and its message TextView. Both inflate overloads
 * inflate without attaching, attach by hand when asked, and pass the view to bind, which looks up
 * each required child and throws naming the first missing id. CustomToastDialog uses the
 * one-argument inflate and sets content's text.
 */
package meta.uemapp.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

/**
 * View binding for common_custom_toast: a single message text.
 */
public final class CommonCustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  private CommonCustomToastBinding(@NonNull LinearLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false a non-null parent still supplies layout params; parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.common_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCustomToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; binding another kind of root view throws
      // ClassCastException here.
      return new CommonCustomToastBinding((LinearLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
