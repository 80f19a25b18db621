/*
 * Wraps a FrameLayout root that must contain one RecyclerView. bind looks up that child by id and
 * builds the binding, or throws a NullPointerException naming the id's resource when it is absent.
 * Callers inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerContainerBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerContainerBinding2(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerContainerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364104;
      // If the root is not a ViewGroup, the lookup returns null and bind takes the missing-id
      // path.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException even when the RecyclerView was
      // found.
      return new RecyclerContainerBinding2((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
