/*
 * Binds a layout with a ConstraintLayout root to a name text view and a value text view, both
 * required.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding {
  private final ConstraintLayout rootView;

  public final TextView nameView;

  public final TextView valueView;

  private TwoTextBinding(
    ConstraintLayout rootView,
    TextView nameView,
    TextView valueView
  ) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.valueView = valueView;
  }

  /**
   * The name view is resolved first; if it is missing its id is reported even when the value view
   * is also absent, and any null ends in a single NullPointerException built after the labeled
   * block.
   */
  public static TwoTextBinding bind(View rootView) {
    int id;
    missingId: {
      TextView nameView = (TextView)ViewBindings.findChildViewById(rootView, 2131362601);
      if (nameView != null) {
        TextView valueView = (TextView)ViewBindings.findChildViewById(rootView, 2131363253);
        if (valueView != null) {
          return
            new TwoTextBinding(
              (ConstraintLayout)rootView,
              nameView,
              valueView
            );
        }

        id = 2131363253;
        break missingId;
      }

      id = 2131362601;
    }

    throw
      new NullPointerException((
        "Missing required view with ID: "
      ) + rootView.getResources().getResourceName(id));
  }
}
