/*
 * Binds a layout with a ConstraintLayout root to the single RecyclerView it must contain.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ListBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView listView;

  private ListBinding(
    ConstraintLayout rootView,
    RecyclerView listView
  ) {
    this.rootView = rootView;
    this.listView = listView;
  }

  /**
   * A missing list view raises a NullPointerException carrying the resource name of its id; a root
   * that is not a ConstraintLayout fails at the cast instead.
   */
  public static ListBinding bind(View rootView) {
    RecyclerView listView =
      (RecyclerView)ViewBindings.findChildViewById(rootView, 2131363549);
    if (listView == null) {

      throw
        new NullPointerException((
          "Missing required view with ID: "
        ) + rootView.getResources().getResourceName(2131363549));
    }

    return new ListBinding((ConstraintLayout)rootView, listView);
  }
}
