/*
 * View binding for header_notice: a LinearLayout root holding two text views. inflate builds the
 * view tree and delegates to bind. bind looks up each required child by ID and either builds the
 * holder or throws, naming the first ID it could not find.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

public final class HeaderNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerMore;

  @NonNull
  public final TextView headerTitle;

  private HeaderNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView headerMore,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerMore = headerMore;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the inflated LinearLayout
    // itself, not the parent. Attaching is then done explicitly with addView.
    View root = inflater.inflate(R.layout.header_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNoticeBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up, so the exception after the labelled block can name
    // it.
    int id;
    // A missing view breaks out of this block to the throw below. Reaching the return means both
    // views were found.
    missingId: {
      id = R.id.header_more;
      TextView headerMore = (TextView) rootView.findViewById(id);
      if (headerMore == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = (TextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new HeaderNoticeBinding((LinearLayout) rootView, headerMore, headerTitle);
    }
    // getResourceName turns the numeric ID into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
