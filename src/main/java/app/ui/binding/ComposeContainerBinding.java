/*
 * Binds an existing view tree that holds a ComposeView and two FrameLayout containers. bind checks
 * each one by ID and returns them together with the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import app.esignature.R;
import androidx.viewbinding.ViewBindings;

public final class ComposeContainerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  private ComposeContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout firstContainer,
      @NonNull FrameLayout secondContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
  }

  @NonNull
  public static ComposeContainerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception names the first missing view in the order
    // composeView, firstContainer, secondContainer.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.composeView);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      FrameLayout firstContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.firstContainer);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      FrameLayout secondContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.secondContainer);
      if (secondContainer == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Any other view passes all three lookups and then
      // fails here with ClassCastException.
      return new ComposeContainerBinding((RelativeLayout) rootView, composeView, firstContainer,
          secondContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
