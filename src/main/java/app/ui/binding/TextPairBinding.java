/*
 * Binds a ConstraintLayout that pairs a title TextView with a value TextView. inflate creates it
 * from a layout resource, and bind looks up both texts by id and uses the root itself as
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final TextView title;
      /**
       * value is the second lookup, so when both texts are missing only title's id appears in the
       * exception.
       */
      public final TextView value;

  /**
   * The parameter order (title, container, value) differs from the field declarations, and bind
   * passes its arguments in this order.
   */
  private TextPairBinding(ConstraintLayout root, TextView title, ConstraintLayout container,
                          TextView value) {
    this.rootView = root;
    this.title = title;
    this.container = container;
    this.value = value;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558568, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    missingId: {
      id = 2131362655;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container is the root, not a looked-up child. The cast throws ClassCastException for a
      // root that is not a ConstraintLayout, before value is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131363557;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new TextPairBinding((ConstraintLayout) rootView, title,
              container, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
