/*
 * View binding for a relative layout that holds a plain view and two included three-text blocks.
 * bind finds each child in a fixed order and wraps both included blocks with
 * ThreeTextBinding.bind. If a child is absent, it reports the first absent id by its resource
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class DualPersonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View view;

  @NonNull
  public final ThreeTextBinding first;

  @NonNull
  public final ThreeTextBinding second;

  private DualPersonBinding(@NonNull RelativeLayout rootView, @NonNull View view,
      @NonNull ThreeTextBinding first, @NonNull ThreeTextBinding second) {
    this.rootView = rootView;
    this.view = view;
    this.first = first;
    this.second = second;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualPersonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block lets the code below
    // name exactly the view that was missing.
    missingId: {
      id = 2131364083;
      View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131364081;
      View first = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // Binding the included block can throw on its own if one of its three text views is absent.
      ThreeTextBinding binding_first = ThreeTextBinding.bind(first);

      id = 2131364082;
      View second = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      ThreeTextBinding binding_second = ThreeTextBinding.bind(second);

      // Casting the root fails with ClassCastException if bind receives a view that is not a
      // RelativeLayout.
      return new DualPersonBinding((RelativeLayout) rootView, view, binding_first, binding_second);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
