/*
 * Binds the environment_dialog layout: an EditText for the subdomain and three buttons under a
 * LinearLayout root. inflate delegates to bind. bind resolves the four children in order and
 * throws on the first one it cannot find, otherwise it builds the binding from the root and those
 * children.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;

/**
 * View binding for layout environment_dialog: the ODI subdomain field and the three server environment buttons.
 */
public final class EnvironmentDialogBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, which is why getRoot can return that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText subdomainText;

  @NonNull
  public final Button odiButton;

  @NonNull
  public final Button stagingButton;

  @NonNull
  public final Button prodButton;

  private EnvironmentDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText subdomainText, @NonNull Button odiButton, @NonNull Button stagingButton, @NonNull Button prodButton) {
    this.rootView = rootView;
    this.subdomainText = subdomainText;
    this.odiButton = odiButton;
    this.stagingButton = stagingButton;
    this.prodButton = prodButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value even when a parent is supplied.
    // addView then attaches it if requested.
    View root = inflater.inflate(R.layout.environment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is first in the chain, so if the layout lacks several IDs, the message names
      // subdomainText before any of the buttons.
      id = R.id.subdomainText;
      EditText subdomainText = ViewBindings.findChildViewById(rootView, id);
      if (subdomainText == null) {
        break missingId;
      }

      id = R.id.odiButton;
      // Each button is assigned through the generic lookup, so a non-Button view under one of
      // these IDs throws ClassCastException.
      Button odiButton = ViewBindings.findChildViewById(rootView, id);
      if (odiButton == null) {
        break missingId;
      }

      id = R.id.stagingButton;
      Button stagingButton = ViewBindings.findChildViewById(rootView, id);
      if (stagingButton == null) {
        break missingId;
      }

      id = R.id.prodButton;
      Button prodButton = ViewBindings.findChildViewById(rootView, id);
      if (prodButton == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a LinearLayout throws ClassCastException here.
      return new EnvironmentDialogBinding((LinearLayout) rootView, subdomainText, odiButton, stagingButton, prodButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
