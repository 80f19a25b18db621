/*
 * Wraps a LinearLayout root with one required LinearLayout child, simpleContainer, found by id.
 * inflate builds the view from a layout resource and bind performs the single lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

public final class SimpleContainerBinding {
    private final LinearLayout rootView;
    public final LinearLayout simpleContainer;

  private SimpleContainerBinding(LinearLayout root, LinearLayout simpleContainer) {
    this.rootView = root;
    this.simpleContainer = simpleContainer;
  }

  @NonNull
  public static SimpleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558654, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    missingId: {
      id = 2131363530;
      // findChildViewById searches the root's descendants, not the root, so simpleContainer must
      // be a separate view even though both are LinearLayouts.
      LinearLayout simpleContainer = ViewBindings.findChildViewById(rootView, id);
      if (simpleContainer == null) {
        break missingId;
      }

      return new SimpleContainerBinding((LinearLayout) rootView, simpleContainer);
    }
    // Reached only when simpleContainer is missing, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
