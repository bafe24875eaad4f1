/*
 * Binds the mlayview layout, a ConstraintLayout holding a GifView, a ProgressBar and an MWebView,
 * through plain view lookups. inflate creates the layout and hands its root to bind. bind looks up
 * each child by id and builds the binding only if all three are found.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.mcode.mlayactivity.MWebView;
import meta.uemapp.gfy.mcode.mview.GifView;

public final class MlayviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifView mlayviewImageview;

  @NonNull
  public final ProgressBar mlayviewProgressBar;

  @NonNull
  public final MWebView mlayviewWebview;

  private MlayviewBinding(@NonNull ConstraintLayout rootView, @NonNull GifView mlayviewImageview,
      @NonNull ProgressBar mlayviewProgressBar, @NonNull MWebView mlayviewWebview) {
    this.rootView = rootView;
    this.mlayviewImageview = mlayviewImageview;
    this.mlayviewProgressBar = mlayviewProgressBar;
    this.mlayviewWebview = mlayviewWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlayviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlayviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so layout parameters come from the parent,
    // then adds the view itself; parent must be non-null when attachToParent is true, or the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.mlayview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlayviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so leaving this block on the first missing child
    // keeps that child's id for the error below; if the webview lookup fails, for example, the
    // message names the mlayview_webview resource.
    missingId: {
      id = R.id.mlayview_imageview;
      GifView mlayviewImageview = rootView.findViewById(id);
      if (mlayviewImageview == null) {
        break missingId;
      }

      id = R.id.mlayview_progressBar;
      ProgressBar mlayviewProgressBar = rootView.findViewById(id);
      if (mlayviewProgressBar == null) {
        break missingId;
      }

      id = R.id.mlayview_webview;
      MWebView mlayviewWebview = rootView.findViewById(id);
      if (mlayviewWebview == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view is not a ConstraintLayout.
      return new MlayviewBinding((ConstraintLayout) rootView, mlayviewImageview,
          mlayviewProgressBar, mlayviewWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
