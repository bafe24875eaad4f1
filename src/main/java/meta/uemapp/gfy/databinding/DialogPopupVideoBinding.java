/*
 * Gives typed access to the video popup layout's close image and VideoView. Both inflate overloads
 * build the layout and hand the root to bind. bind looks up each required child by id and throws
 * if any is missing. The root must be a LinearLayout.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

public final class DialogPopupVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoClose;

  @NonNull
  public final VideoView videoView;

  private DialogPopupVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoClose, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoClose = videoClose;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so the inflated root itself
    // is always what bind receives. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_popup_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the first view that was
    // not found. Break skips straight to the throw.
    missingId: {
      id = R.id.video_close;
      ImageView videoClose = rootView.findViewById(id);
      if (videoClose == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogPopupVideoBinding((LinearLayout) rootView, videoClose, videoView);
    }
    // getResourceName returns the full name, in the form package:id/video_view, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
