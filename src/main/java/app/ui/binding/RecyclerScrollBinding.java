/*
 * Binds a ConstraintLayout root holding a RecyclerView and a ScrollView found by id. bind returns
 * the binding only when both are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ScrollView scroll;

  private RecyclerScrollBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.list = list;
    this.scroll = scroll;
  }

  @NonNull
  public static RecyclerScrollBinding bind(@NonNull View rootView) {
    int id;
    // If the list id is missing, the scroll id is never checked, so the exception names only the
    // first absent view.
    missingId: {
      id = 2131363551;
      RecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131363644;
      ScrollView scroll = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new RecyclerScrollBinding((ConstraintLayout) rootView, list, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
