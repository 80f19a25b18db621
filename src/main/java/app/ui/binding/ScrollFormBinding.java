/*
 * Binds a layout with a ConstraintLayout root to a LinearLayout and a ScrollView found by id, and
 * exposes the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout formLayout;

  public final ScrollView scrollView;

  private ScrollFormBinding(
    ConstraintLayout rootView,
    LinearLayout formLayout,
    ScrollView scrollView
  ) {
    this.rootView = rootView;
    this.formLayout = formLayout;
    this.scrollView = scrollView;
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * The linear layout is looked up before the scroll view, so when both are missing the error
   * names the linear layout id; a null from either lookup ends in one NullPointerException thrown
   * after the labeled block, and a root of another type fails at the cast.
   */
  public static ScrollFormBinding bind(View rootView) {
    int id;
    missingId: {
      LinearLayout formLayout =
        (LinearLayout)ViewBindings.findChildViewById(rootView, 2131363143);
      if (formLayout != null) {
        ScrollView scrollView =
          (ScrollView)ViewBindings.findChildViewById(rootView, 2131363644);
        if (scrollView != null) {
          return
            new ScrollFormBinding(
              (ConstraintLayout)rootView,
              formLayout,
              scrollView
            );
        }

        id = 2131363644;
        break missingId;
      }

      id = 2131363143;
    }

    throw
      new NullPointerException((
        "Missing required view with ID: "
      ) + rootView.getResources().getResourceName(id));
  }
}
