/*
 * Binds the one-time-code screen's six required children, including a custom OneTimeCodeEntryView,
 * to public final fields on an object rooted at a LinearLayout. Callers either use one of the two
 * inflate overloads or pass an already inflated view to bind. bind looks up each id among the
 * root's children and their descendants in turn. It builds the object only when all six are found;
 * otherwise it throws a NullPointerException naming the id that was missing.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedFunctionality.authentication.OneTimeCodeEntryView;

/**
 * View binding for layout one_time_code_fragment: the toolbar, title and subtitle, the code entry and the resend and help buttons.
 */
public final class OneTimeCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final OneTimeCodeEntryView codeEntry;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final TextView helpButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private OneTimeCodeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull OneTimeCodeEntryView codeEntry, @NonNull TextView resendButton, @NonNull TextView helpButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.codeEntry = codeEntry;
    this.resendButton = resendButton;
    this.helpButton = helpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneTimeCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneTimeCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false in every case so the view is never attached twice;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.one_time_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneTimeCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks follow the constructor's order: toolbar, title, subtitle, code entry, resend, help.
    // The first failure wins, so a layout missing both resendButton and helpButton reports
    // resendButton.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.codeEntry;
      // The generic lookup is checked only when assigned to this typed local, so a view with this
      // id of another class throws ClassCastException here instead of the missing-view exception.
      OneTimeCodeEntryView codeEntry = ViewBindings.findChildViewById(rootView, id);
      if (codeEntry == null) {
        break missingId;
      }

      id = R.id.resendButton;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      TextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // All six references are non-null at this point, matching the @NonNull fields; the root cast
      // is the only check left.
      return new OneTimeCodeFragmentBinding((LinearLayout) rootView, toolbar, titleText, subtitleText, codeEntry, resendButton, helpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
