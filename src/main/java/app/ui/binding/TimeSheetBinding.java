/*
 * Holds the views of a time sheet layout rooted in a RelativeLayout, including a nested
 * HeaderBinding for one child. bind looks up eleven required children in a fixed order. The first
 * missing one ends the search and leads to a NullPointerException carrying that id's resource
 * name; otherwise bind returns a binding that holds all of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.selbetra.HeaderBinding;

import com.syrero.bamboo.features.timeTracking.ClockAnimationView;
import com.syrero.bamboo.features.timeTracking.timesheet.TimeSheetSummaryItemsView;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class TimeSheetBinding {
  private final RelativeLayout rootView;

  public final CircleyImageView avatar;

  public final TextView titleText;

  public final RelativeLayout headerLayout;

  public final TextView subtitleText;

  /**
   * Wraps the child found under the summary id; it is a binding object, not a View.
   */
  public final HeaderBinding summaryBinding;

  public final TimeSheetSummaryItemsView summaryItems;

  public final RelativeLayout itemsLayout;

  public final ClockAnimationView clockView;

  public final RelativeLayout clockLayout;

  public final VectorImageView iconView;

  public final RelativeLayout footerLayout;

  private TimeSheetBinding(RelativeLayout rootView, CircleyImageView avatar,
      TextView titleText, RelativeLayout headerLayout,
      TextView subtitleText, HeaderBinding summaryBinding,
      TimeSheetSummaryItemsView summaryItems, RelativeLayout itemsLayout,
      ClockAnimationView clockView, RelativeLayout clockLayout,
      VectorImageView iconView, RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.summaryBinding = summaryBinding;
    this.summaryItems = summaryItems;
    this.itemsLayout = itemsLayout;
    this.clockView = clockView;
    this.clockLayout = clockLayout;
    this.iconView = iconView;
    this.footerLayout = footerLayout;
  }

  public static TimeSheetBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block it names the view that was
    // not found.
    missingId: {
      id = 2131362223;
      CircleyImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362353;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362354;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362355;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362604;
      // Fetched as a plain View because it is handed to HeaderBinding.bind rather than stored
      // directly.
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // Any exception HeaderBinding.bind throws passes straight out of this method; it is not
      // turned into the missing-view error below.
      HeaderBinding summaryBinding = HeaderBinding.bind(summary);

      id = 2131363122;
      TimeSheetSummaryItemsView summaryItems = ViewBindings.findChildViewById(rootView, id);
      if (summaryItems == null) {
        break missingId;
      }

      id = 2131363173;
      RelativeLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = 2131364063;
      ClockAnimationView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = 2131364064;
      RelativeLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLayout == null) {
        break missingId;
      }

      id = 2131364065;
      VectorImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364067;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; otherwise ClassCastException is
      // thrown after every child was found.
      return new TimeSheetBinding((RelativeLayout) rootView, avatar, titleText, headerLayout,
          subtitleText, summaryBinding, summaryItems, itemsLayout, clockView, clockLayout, iconView,
          footerLayout);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
