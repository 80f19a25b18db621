/*
 * Holds the views of a list item whose root is a RelativeLayout. bind looks up five required
 * children in a fixed order and stops at the first lookup that returns null. It either returns a
 * binding with every view set or throws a NullPointerException carrying the resource name of the
 * id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
  private final RelativeLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final RelativeLayout footerLayout;

  public final TextView actionText;

  private ListItemBinding(RelativeLayout rootView, TextView titleText,
      TextView subtitleText, TextView valueText,
      RelativeLayout footerLayout, TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
    this.actionText = actionText;
  }

  public static ListItemBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the error path. id is assigned
    // before each search, so after a break it holds the id of the view that was not found.
    missingId: {
      id = 2131362137;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362530;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363029;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363122;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131364110;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root itself is not a RelativeLayout, even after
      // all five children were found.
      return new ListItemBinding((RelativeLayout) rootView, titleText, subtitleText, valueText,
          footerLayout, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
