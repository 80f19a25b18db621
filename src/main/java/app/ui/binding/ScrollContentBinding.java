/*
 * View binding for a constraint layout holding a nested scroll view and a linear layout. bind
 * looks up the linear layout first and the scroll view second, stops at the first absent child,
 * and throws with that child's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

public final class ScrollContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final NestedScrollView scrollView;

  private ScrollContentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.layout = layout;
    this.scrollView = scrollView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so the error below reports whichever view was
    // missing first.
    missingId: {
      id = 2131363144;
      LinearLayout layout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363644;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ScrollContentBinding((ConstraintLayout) rootView, layout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
