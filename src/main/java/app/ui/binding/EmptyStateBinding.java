/*
 * Binds a layout whose ConstraintLayout root holds an action button, an empty-state view and a
 * LinearLayout. inflate builds the layout from a fixed resource and hands the root to bind. bind
 * looks up the three children and throws a NullPointerException naming the first one missing.
 * getRoot returns the root so it can be placed on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView;

import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BambooButton actionButton;

  @NonNull
  public final BambooEmptyStateView emptyStateView;

  @NonNull
  public final LinearLayout contentLayout;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull BambooButton actionButton,
      @NonNull BambooEmptyStateView emptyStateView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.emptyStateView = emptyStateView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout's own root, which bind
    // needs. The parent still supplies the layout params.
    View root = inflater.inflate(2131558451, parent, false);
    if (attachToParent) {
      // Adding the view by hand gives the attach behaviour while keeping the returned view as the
      // layout root.
      parent.addView(root);
    }
    // Any layout missing a required child fails inside bind, after it may already have been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362100;
      BambooButton actionButton = (BambooButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362710;
      BambooEmptyStateView emptyStateView = (BambooEmptyStateView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = 2131362850;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new EmptyStateBinding((ConstraintLayout) rootView, actionButton, emptyStateView,
          contentLayout);
    }
    // The message carries the resource name of the id that was current when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
