/*
 * Binds the scanner_toolbar layout, whose root is a Toolbar holding a back ImageView and two
 * TextViews, more and title. inflate creates the layout, adds it to the parent when asked, and
 * passes the root to bind. bind looks up the three children by id in order and throws
 * NullPointerException naming the first one missing. getRoot and the toolbar field both refer to
 * the root view.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

public final class ScannerToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView scannerToolbarBack;

  @NonNull
  public final TextView scannerToolbarMore;

  @NonNull
  public final TextView scannerToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  private ScannerToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView scannerToolbarBack,
      @NonNull TextView scannerToolbarMore, @NonNull TextView scannerToolbarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.scannerToolbarBack = scannerToolbarBack;
    this.scannerToolbarMore = scannerToolbarMore;
    this.scannerToolbarTitle = scannerToolbarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating, so a true attachToParent with a null parent
    // throws.
    View root = inflater.inflate(R.layout.scanner_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the child that was not found, not a
    // later one.
    missingId: {
      id = R.id.scanner_toolbar_back;
      ImageView scannerToolbarBack = rootView.findViewById(id);
      if (scannerToolbarBack == null) {
        break missingId;
      }

      id = R.id.scanner_toolbar_more;
      TextView scannerToolbarMore = rootView.findViewById(id);
      if (scannerToolbarMore == null) {
        break missingId;
      }

      id = R.id.scanner_toolbar_title;
      TextView scannerToolbarTitle = rootView.findViewById(id);
      if (scannerToolbarTitle == null) {
        break missingId;
      }

      // The toolbar is the root itself, so it needs no lookup and cannot be missing; if the root
      // is not a Toolbar, this cast throws ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ScannerToolbarBinding((Toolbar) rootView, scannerToolbarBack, scannerToolbarMore,
          scannerToolbarTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
