/*
 * Holds direct references to nine child views of the dialog_old_update layout and its
 * RelativeLayout root, with no data binding or model. inflate builds the view tree and hands it to
 * bind. bind resolves each child by id and either returns a fully populated instance or throws
 * NullPointerException naming the first id it could not find.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.view.CustomProgressBar;

public final class DialogOldUpdateBinding implements ViewBinding {
  /**
   * getRoot returns this, so the whole dialog tree is reachable through one reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView link;

  @NonNull
  public final ImageView notUpdate;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLl;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView updateBackground;

  @NonNull
  public final LinearLayout updateBackgroundRoot;

  @NonNull
  public final TextView version;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * checked for null.
   */
  private DialogOldUpdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView link, @NonNull ImageView notUpdate, @NonNull CustomProgressBar progressBar,
      @NonNull LinearLayout progressLl, @NonNull TextView update,
      @NonNull TextView updateBackground, @NonNull LinearLayout updateBackgroundRoot,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.content = content;
    this.link = link;
    this.notUpdate = notUpdate;
    this.progressBar = progressBar;
    this.progressLl = progressLl;
    this.update = update;
    this.updateBackground = updateBackground;
    this.updateBackgroundRoot = updateBackgroundRoot;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOldUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOldUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. Attaching here would
    // make inflate return parent instead of the layout's root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_old_update, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOldUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block straight to the error path. Reaching the
    // return means all nine views were found.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = rootView.findViewById(R.id.link);
      if (link == null) {
        break missingId;
      }

      id = R.id.not_update;
      ImageView notUpdate = rootView.findViewById(R.id.not_update);
      if (notUpdate == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_ll;
      LinearLayout progressLl = rootView.findViewById(R.id.progress_ll);
      if (progressLl == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = rootView.findViewById(R.id.update);
      if (update == null) {
        break missingId;
      }

      id = R.id.update_background;
      TextView updateBackground = rootView.findViewById(R.id.update_background);
      if (updateBackground == null) {
        break missingId;
      }

      id = R.id.update_background_root;
      LinearLayout updateBackgroundRoot = rootView.findViewById(R.id.update_background_root);
      if (updateBackgroundRoot == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(R.id.version);
      if (version == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogOldUpdateBinding((RelativeLayout) rootView, content, link, notUpdate,
          progressBar, progressLl, update, updateBackground, updateBackgroundRoot, version);
    }
    // Turns the last recorded id into its resource name for the message; if progress_ll is absent,
    // id holds R.id.progress_ll and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
