/*
 * Holds direct references to the dialog_photo layout's LinearLayout root and three TextViews, with
 * no data binding or model. inflate builds the view tree and passes it to bind. bind finds each
 * TextView by id and either returns a fully populated instance or throws NullPointerException
 * naming the first missing id.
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

public final class DialogPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumUpload;

  @NonNull
  public final TextView cameraUpload;

  @NonNull
  public final TextView cancel;

  private DialogPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView albumUpload,
      @NonNull TextView cameraUpload, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.albumUpload = albumUpload;
    this.cameraUpload = cameraUpload;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attaching here would make inflate return parent
    // rather than the layout's root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the error path; reaching the return means all
    // three views were found.
    missingId: {
      id = R.id.album_upload;
      TextView albumUpload = rootView.findViewById(R.id.album_upload);
      if (albumUpload == null) {
        break missingId;
      }

      id = R.id.camera_upload;
      TextView cameraUpload = rootView.findViewById(R.id.camera_upload);
      if (cameraUpload == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogPhotoBinding((LinearLayout) rootView, albumUpload, cameraUpload, cancel);
    }
    // Turns the last recorded id into its resource name; if cancel is absent, id holds R.id.cancel
    // and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
