/*
 * Binds a layout with a ConstraintLayout root to the one TextView it requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding {
  private final ConstraintLayout rootView;

  public final TextView textView;

  private SingleTextBinding(
    ConstraintLayout rootView,
    TextView textView
  ) {
    this.rootView = rootView;
    this.textView = textView;
  }

  /**
   * When the text view is absent the method throws with the id's resource name; otherwise the root
   * is cast to ConstraintLayout, which fails for any other root type.
   */
  public static SingleTextBinding bind(View rootView) {
    TextView textView = (TextView)ViewBindings.findChildViewById(rootView, 2131363999);
    if (textView == null) {

      throw
        new NullPointerException((
          "Missing required view with ID: "
        ) + rootView.getResources().getResourceName(2131363999));
    }

    return
      new SingleTextBinding((ConstraintLayout)rootView, textView);
  }
}
