/*
 * Gives typed access to the views of the activity_bind_account layout, so callers look each view
 * up once. Both inflate methods build the view tree and pass its root to bind. bind resolves the
 * eleven required ids in a fixed order. If all are found, it builds the binding. Otherwise it
 * throws at the first missing one and names it. The root must be a RelativeLayout, because bind
 * casts it to that type.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

/**
 * Every public field is final and non-null, so callers can use the views without null checks once
 * bind has returned.
 */
public final class ActivityBindAccountBinding implements ViewBinding {
  /**
   * This is the inflated or bound root, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final LinearLayout pwdLl;

  @NonNull
  public final Button pwdTab;

  @NonNull
  public final Button smsTab;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * This constructor is private, so instances come only from bind, which has already checked every
   * view for null.
   */
  private ActivityBindAccountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull EditText codeEt, @NonNull LinearLayout codeLl, @NonNull TextView codeText,
      @NonNull Button loginBtn, @NonNull EditText phone, @NonNull EditText pwdEt,
      @NonNull LinearLayout pwdLl, @NonNull Button pwdTab, @NonNull Button smsTab,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.codeText = codeText;
    this.loginBtn = loginBtn;
    this.phone = phone;
    this.pwdEt = pwdEt;
    this.pwdLl = pwdLl;
    this.pwdTab = pwdTab;
    this.smsTab = smsTab;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's XML layout parameters, and the new
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It always inflates unattached, even when attachToParent is true. An attached inflate would
    // return the parent, but bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAccountBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after a break it still holds the id that
    // failed the lookup.
    int id;
    // Each break jumps over the return below and lands on the throw. Lookups after the first
    // missing view are never tried.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.code_ll;
      LinearLayout codeLl = rootView.findViewById(id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = rootView.findViewById(id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.pwd_ll;
      LinearLayout pwdLl = rootView.findViewById(id);
      if (pwdLl == null) {
        break missingId;
      }

      id = R.id.pwd_tab;
      Button pwdTab = rootView.findViewById(id);
      if (pwdTab == null) {
        break missingId;
      }

      id = R.id.sms_tab;
      Button smsTab = rootView.findViewById(id);
      if (smsTab == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws a ClassCastException.
      return new ActivityBindAccountBinding((RelativeLayout) rootView, back, codeEt, codeLl,
          codeText, loginBtn, phone, pwdEt, pwdLl, pwdTab, smsTab, titleBar);
    }
    // getResourceName gives the full resource name. For example, a missing code_et gives a message
    // ending in id/code_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
