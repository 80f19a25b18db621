/*
 * Holds a row's title and value text views plus an inner RelativeLayout. inflate creates the row
 * layout and can attach it, and bind throws on the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.esignature.R;
import androidx.viewbinding.ViewBindings;

public final class RelativeRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView titleText;

  private RelativeRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull RelativeLayout contentLayout, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
  }

  @NonNull
  public static RelativeRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row's own root is returned and bound. When attachToParent
    // is true, the root is added to parent afterwards, after its existing children.
    View root = inflater.inflate(R.layout.relative_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order titleText, relative_row, valueText, and id names the first one
      // found missing.
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.relative_row;
      // contentLayout is looked up under the root by R.id.relative_row and is separate from the
      // root, which is cast to RelativeLayout below.
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_row);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.valueText);
      if (detailText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all three
      // lookups have succeeded.
      return new RelativeRowBinding((RelativeLayout) rootView, titleText, contentLayout, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
