/*
 * Binds a layout with a LinearLayout root containing two rows: a leading icon, the first row and
 * its label, the second row, a trailing icon and its label. inflate inflates a fixed resource,
 * adds it to the parent only when asked, and delegates to bind. bind checks the six children in
 * field order, throws a NullPointerException naming the first one absent, and creates no instance
 * in that case.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class IconRowsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VectorImageView leadingIcon;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final VectorImageView trailingIcon;

  @NonNull
  public final TextView secondLabel;

  private IconRowsBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView leadingIcon,
      @NonNull LinearLayout firstRow, @NonNull TextView firstLabel,
      @NonNull LinearLayout secondRow, @NonNull VectorImageView trailingIcon,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.secondRow = secondRow;
    this.trailingIcon = trailingIcon;
    this.secondLabel = secondLabel;
  }

  @NonNull
  public static IconRowsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the returned View is the layout root while the parent
    // still shapes its layout params.
    View root = inflater.inflate(2131558623, parent, false);
    if (attachToParent) {
      // The root is attached by hand only on request; otherwise adding it to a parent is left to
      // the caller.
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup can leave the view already inside the parent.
    return bind(root);
  }

  @NonNull
  public static IconRowsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362172;
      // A view with this id but a different type throws ClassCastException here rather than
      // reaching the missing-id path.
      VectorImageView leadingIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = 2131362173;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131362174;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131363568;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131363569;
      VectorImageView trailingIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = 2131363570;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException after all six
      // lookups have passed.
      return new IconRowsBinding((LinearLayout) rootView, leadingIcon, firstRow, firstLabel,
          secondRow, trailingIcon, secondLabel);
    }
    // The message names the resource of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
