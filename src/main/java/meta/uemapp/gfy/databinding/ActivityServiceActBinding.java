/*
 * Wraps the activity-service layout in a holder of final view references found once by id, so
 * screen code reaches the lists, filter bars and refresh container without repeated lookups.
 * inflate builds the view tree and passes it to bind. bind looks up each of the nine child views
 * in turn, then either builds the holder or throws an exception naming the first id it could not
 * find. The root is kept separately, must be a LinearLayout, and is returned by getRoot.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

/**
 * View binding for activity_service_act: the status and type filter bars, their drop-down lists over
 * a shade, and the pull-to-refresh activity list.
 */
public final class ActivityServiceActBinding implements ViewBinding {
  /**
   * Used only by getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activityRv;

  @NonNull
  public final FrameLayout shadowContainer;

  @NonNull
  public final LinearLayout statusRoot;

  @NonNull
  public final RecyclerView statusRv;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final LinearLayout typeRoot;

  @NonNull
  public final RecyclerView typeRv;

  @NonNull
  public final TextView typeTitle;

  private ActivityServiceActBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activityRv, @NonNull FrameLayout shadowContainer,
      @NonNull LinearLayout statusRoot, @NonNull RecyclerView statusRv,
      @NonNull TextView statusTitle, @NonNull SwipeRefreshLayout swipe,
      @NonNull LinearLayout typeRoot, @NonNull RecyclerView typeRv, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.activityRv = activityRv;
    this.shadowContainer = shadowContainer;
    this.statusRoot = statusRoot;
    this.statusRv = statusRv;
    this.statusTitle = statusTitle;
    this.swipe = swipe;
    this.typeRoot = typeRoot;
    this.typeRv = typeRv;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceActBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params for the root, but the view is never
    // attached here; attaching is done by addView below. When attachToParent is true, the parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_service_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceActBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so control reaches the
    // throw below with id still holding the failing lookup's id. For example, if status_rv is
    // absent, the first three lookups succeed, id is R.id.status_rv, and the message names that
    // resource.
    missingId: {
      id = R.id.activity_rv;
      // findViewById searches rootView and all its descendants, so these views need not be direct
      // children of the root.
      RecyclerView activityRv = rootView.findViewById(id);
      if (activityRv == null) {
        break missingId;
      }

      id = R.id.shadow_container;
      FrameLayout shadowContainer = rootView.findViewById(id);
      if (shadowContainer == null) {
        break missingId;
      }

      id = R.id.status_root;
      LinearLayout statusRoot = rootView.findViewById(id);
      if (statusRoot == null) {
        break missingId;
      }

      id = R.id.status_rv;
      RecyclerView statusRv = rootView.findViewById(id);
      if (statusRv == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = rootView.findViewById(id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.type_root;
      LinearLayout typeRoot = rootView.findViewById(id);
      if (typeRoot == null) {
        break missingId;
      }

      id = R.id.type_rv;
      RecyclerView typeRv = rootView.findViewById(id);
      if (typeRv == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = rootView.findViewById(id);
      if (typeTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when every child view is found.
      return new ActivityServiceActBinding((LinearLayout) rootView, activityRv, shadowContainer,
          statusRoot, statusRv, statusTitle, swipe, typeRoot, typeRv, typeTitle);
    }
    // getResourceName yields the full package:type/entry form of the id, and that form is what the
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
