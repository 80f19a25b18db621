/*
 * Holds the views of a card layout with a FrameLayout root: an icon and four text views. bind
 * resolves the five children by id in field order, and the first missing one makes it throw a
 * NullPointerException naming that resource. Callers inflate the layout and pass its root in, and
 * the root is kept privately with no getter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class SummaryCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VectorImageView iconView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView badgeText;

  private SummaryCardBinding(@NonNull FrameLayout rootView, @NonNull VectorImageView iconView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.badgeText = badgeText;
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that the error path can report whichever one returned null.
    int id;
    missingId: {
      id = 2131363971;
      // A view with this id but a different type throws ClassCastException rather than taking the
      // missing-id path.
      VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131363972;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131363973;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131363975;
      TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = 2131363977;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException after every lookup
      // has passed.
      return new SummaryCardBinding((FrameLayout) rootView, iconView, primaryText, secondaryText,
          tertiaryText, badgeText);
    }
    // If tertiaryText is absent, for example, id holds that lookup's value, so badgeText is never
    // searched and the message names the tertiary view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
