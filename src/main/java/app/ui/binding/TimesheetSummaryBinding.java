/*
 * Binds a summary layout rooted at a RelativeLayout. It holds an icon, a title, text views for
 * hours, amount and total, an items view, and an included layout wrapped in its own
 * ImageProgressBinding. bind finds each one by id in a fixed order and throws on the first that is
 * missing. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboo.features.timeTracking.timesheet.TimeSheetSummaryItemsView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class TimesheetSummaryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final VectorImageView icon;

  @NonNull
  public final TextView hours;

  @NonNull
  public final ImageProgressBinding summaryRow;

  @NonNull
  public final TimeSheetSummaryItemsView summaryItems;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  private TimesheetSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageProgressBinding summaryRow, @NonNull VectorImageView icon,
      @NonNull TextView title, @NonNull TimeSheetSummaryItemsView summaryItems,
      @NonNull TextView hours, @NonNull TextView amount, @NonNull TextView total) {
    this.rootView = rootView;
    this.summaryRow = summaryRow;
    this.icon = icon;
    this.title = title;
    this.summaryItems = summaryItems;
    this.hours = hours;
    this.amount = amount;
    this.total = total;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimesheetSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363909;
      // The included layout is found as a plain View first. ImageProgressBinding.bind then wraps
      // it, and only after that are the remaining ids checked.
      View summaryRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      ImageProgressBinding summaryRowBinding = ImageProgressBinding.bind(summaryRow);

      id = 2131363910;
      VectorImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363911;
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363912;
      TimeSheetSummaryItemsView summaryItems = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryItems == null) {
        break missingId;
      }

      id = 2131363913;
      TextView hours = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = 2131363914;
      TextView amount = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = 2131363915;
      TextView total = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Arguments are positional, and title, hours, amount and total are all TextView. Their order
      // must match the constructor's parameters, which the compiler cannot check.
      return new TimesheetSummaryBinding((RelativeLayout) rootView, summaryRowBinding, icon, title,
          summaryItems, hours, amount, total);
    }
    // Reports the first missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
