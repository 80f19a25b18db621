/*
 * Binds a LinearLayout that holds two RowView rows and a LinearLayout, all found by id. inflate
 * creates the view from a layout resource, adds it to parent when asked, and hands it to bind.
 * bind throws a NullPointerException naming the first of the three ids it cannot find, so a
 * binding is returned only when all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.views.row.RowView;

public final class RowsBinding {
    private final LinearLayout rootView;
    public final RowView activityTitleRow;
    public final LinearLayout belowRow;
    public final RowView calendarAndEmployeeListRow;

  private RowsBinding(LinearLayout root, RowView activityTitleRow,
                      LinearLayout belowRow, RowView calendarAndEmployeeListRow) {
    this.rootView = root;
    this.activityTitleRow = activityTitleRow;
    this.belowRow = belowRow;
    this.calendarAndEmployeeListRow = calendarAndEmployeeListRow;
  }

  @NonNull
  public static RowsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the same root reaches bind whether or not it gets
    // attached. When attachToParent is true, the addView call below is the only attach.
    View root = inflater.inflate(2131558481, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    missingId: {
      id = 2131362345;
      RowView activityTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleRow == null) {
        break missingId;
      }

      id = 2131363035;
      LinearLayout belowRow = ViewBindings.findChildViewById(rootView, id);
      if (belowRow == null) {
        break missingId;
      }

      id = 2131364167;
      // This is the last of three lookups, so it is reported only if activityTitleRow and belowRow
      // were both found.
      RowView calendarAndEmployeeListRow = ViewBindings.findChildViewById(rootView, id);
      if (calendarAndEmployeeListRow == null) {
        break missingId;
      }

      return new RowsBinding((LinearLayout) rootView, activityTitleRow, belowRow,
          calendarAndEmployeeListRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
