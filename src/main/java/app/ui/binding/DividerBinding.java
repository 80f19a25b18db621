/*
 * Binds a RelativeLayout root holding two plain View children, each found by id, and exposes the
 * root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

public final class DividerBinding {
    private final RelativeLayout rootView;
    /**
     * Both children are typed only as View, so any view class carrying these ids satisfies the
     * lookup.
     */
    public final View rigSeperach;
    public final View rigSeperad;

  private DividerBinding(RelativeLayout root, View rigSeperach, View rigSeperad) {
    this.rootView = root;
    this.rigSeperach = rigSeperach;
    this.rigSeperad = rigSeperad;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    missingId: {
      id = 2131362270;
      View rigSeperach = ViewBindings.findChildViewById(rootView, id);
      if (rigSeperach == null) {
        break missingId;
      }

      id = 2131364053;
      View rigSeperad = ViewBindings.findChildViewById(rootView, id);
      if (rigSeperad == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a RelativeLayout throws
      // ClassCastException, and only after both lookups have succeeded.
      return new DividerBinding((RelativeLayout) rootView, rigSeperach, rigSeperad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
