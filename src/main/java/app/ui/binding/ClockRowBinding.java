/*
 * Holds typed references to the views of a row layout with a ConstraintLayout root: a clock
 * animation view, a status icon, a title, two icon-label groups, a separator, a barrier and their
 * containers. The static bind method looks up each child by id in a fixed order. On the first
 * child not found it leaves the labeled block and throws a NullPointerException naming that id's
 * resource, so a binding is built only when all nine lookups succeed. There is no inflate method
 * and no getter for the root, so callers inflate the layout themselves and keep their own
 * reference to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.features.timeTracking.ClockAnimationView;
import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.views.IconLabelGroup;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class ClockRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClockAnimationView clockView;

  @NonNull
  public final RelativeLayout clockContainer;

  @NonNull
  public final VectorImageView statusIcon;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final IconLabelGroup startGroup;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BambooSeparator separator;

  @NonNull
  public final IconLabelGroup endGroup;

  private ClockRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClockAnimationView clockView, @NonNull RelativeLayout clockContainer,
      @NonNull VectorImageView statusIcon, @NonNull RelativeLayout statusContainer,
      @NonNull Barrier barrier, @NonNull TextView titleText, @NonNull IconLabelGroup startGroup,
      @NonNull ConstraintLayout contentLayout, @NonNull BambooSeparator separator,
      @NonNull IconLabelGroup endGroup) {
    this.rootView = rootView;
    this.clockView = clockView;
    this.clockContainer = clockContainer;
    this.statusIcon = statusIcon;
    this.statusContainer = statusContainer;
    this.barrier = barrier;
    this.titleText = titleText;
    this.startGroup = startGroup;
    this.contentLayout = contentLayout;
    this.separator = separator;
    this.endGroup = endGroup;
  }

  @NonNull
  public static ClockRowBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that the error path after it can still read the id whose
    // lookup failed.
    int id;
    // Each break missingId skips the return and lands on the error lines below. The block can only
    // be left normally through its return.
    missingId: {
      id = 2131362403;
      // findChildViewById searches below the root. If the view it finds has a different type, the
      // cast throws ClassCastException instead of taking the missing-id path.
      ClockAnimationView clockView = (ClockAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = 2131362404;
      RelativeLayout clockContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clockContainer == null) {
        break missingId;
      }

      id = 2131362652;
      VectorImageView statusIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131362653;
      RelativeLayout statusContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = 2131362718;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131363050;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363520;
      IconLabelGroup startGroup = (IconLabelGroup) ViewBindings.findChildViewById(rootView, id);
      if (startGroup == null) {
        break missingId;
      }

      // The root itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131363711;
      BambooSeparator separator = (BambooSeparator) ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131363978;
      IconLabelGroup endGroup = (IconLabelGroup) ViewBindings.findChildViewById(rootView, id);
      if (endGroup == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though every
      // lookup has already passed.
      return new ClockRowBinding((ConstraintLayout) rootView, clockView, clockContainer, statusIcon,
          statusContainer, barrier, titleText, startGroup, contentLayout, separator, endGroup);
    }
    // getResourceName turns the failing id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
