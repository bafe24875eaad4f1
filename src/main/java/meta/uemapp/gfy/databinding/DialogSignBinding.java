/*
 * Gives typed access to the signature dialog's confirm and rewrite buttons and its SignView.
 * inflate builds the layout and passes the root to bind. bind looks up confirm_btn, rewrite_btn
 * and sign_view in that order and throws on the first one that is absent. The root must be a
 * LinearLayout.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.view.SignView;

public final class DialogSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final Button rewriteBtn;

  @NonNull
  public final SignView signView;

  private DialogSignBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
      @NonNull Button rewriteBtn, @NonNull SignView signView) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.rewriteBtn = rewriteBtn;
    this.signView = signView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent only on request. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the exception after a break names the view that failed.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.rewrite_btn;
      Button rewriteBtn = rootView.findViewById(id);
      if (rewriteBtn == null) {
        break missingId;
      }

      id = R.id.sign_view;
      // If a view with this id exists but is not a SignView, the assignment throws
      // ClassCastException, not the missing-view exception.
      SignView signView = rootView.findViewById(id);
      if (signView == null) {
        break missingId;
      }

      return new DialogSignBinding((LinearLayout) rootView, confirmBtn, rewriteBtn, signView);
    }
    // The exception message includes the resolved resource name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
