/*
 * Binds a calendar panel whose root is a LinearLayout, exposing a button, front and back flip
 * containers, a CalendarView, month texts, an AnimatedNumbersView and two more text views as
 * public final fields. The constructor is private, so bind is the only way to get an instance.
 * bind looks up nine children by id in a fixed order and stops at the first missing one, throwing
 * a NullPointerException that names it. The root itself supplies the tenth field, panel, so that
 * field can never fail a lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.common.views.AnimatedNumbersView;
import com.syrero.bamboo.features.calendar.calendarView.CalendarView;

public final class CalendarPanelBinding {
    private final LinearLayout rootView;
    public final Button button;
    public final LinearLayout flipContainerBack;
    public final LinearLayout flipContainerFront;
    /**
     * Typed as CalendarView, so the layout must put a CalendarView under this id. A view of
     * another type fails with a ClassCastException at the assignment in bind, not with the
     * missing-view exception.
     */
    public final CalendarView monthNameText;
    public final TextView monthNumber;
    public final TextView monthText;
        /**
         * Same object as rootView, kept again under this name; it is not looked up by id.
         */
        public final LinearLayout panel;
    public final AnimatedNumbersView statsView;
    public final TextView tab;
    public final TextView typeText;

  private CalendarPanelBinding(LinearLayout root, Button button,
                               LinearLayout flipContainerBack, LinearLayout flipContainerFront, CalendarView monthNameText,
                               TextView monthNumber, TextView monthText, LinearLayout panel,
                               AnimatedNumbersView statsView, TextView tab, TextView typeText) {
    this.rootView = root;
    this.button = button;
    this.flipContainerBack = flipContainerBack;
    this.flipContainerFront = flipContainerFront;
    this.monthNameText = monthNameText;
    this.monthNumber = monthNumber;
    this.monthText = monthText;
      this.panel = panel;
    this.statsView = statsView;
    this.tab = tab;
    this.typeText = typeText;
  }

  @NonNull
  public static CalendarPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    missingId: {
      id = 2131362369;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362753;
      LinearLayout flipContainerBack = ViewBindings.findChildViewById(rootView, id);
      if (flipContainerBack == null) {
        break missingId;
      }

      id = 2131362754;
      LinearLayout flipContainerFront = ViewBindings.findChildViewById(rootView, id);
      if (flipContainerFront == null) {
        break missingId;
      }

      id = 2131362755;
      CalendarView monthNameText = ViewBindings.findChildViewById(rootView, id);
      if (monthNameText == null) {
        break missingId;
      }

      id = 2131362756;
      TextView monthNumber = ViewBindings.findChildViewById(rootView, id);
      if (monthNumber == null) {
        break missingId;
      }

      id = 2131362757;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      // panel needs no lookup because the root is cast directly. A root that is not a LinearLayout
      // throws ClassCastException here, before statsView, tab and typeText are checked.
      LinearLayout panel = (LinearLayout) rootView;

      id = 2131363378;
      AnimatedNumbersView statsView = ViewBindings.findChildViewById(rootView, id);
      if (statsView == null) {
        break missingId;
      }

      id = 2131364097;
      TextView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = 2131364102;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so panel and this argument are the same
      // view.
      return new CalendarPanelBinding((LinearLayout) rootView, button, flipContainerBack, flipContainerFront, monthNameText, monthNumber, monthText, panel, statsView, tab, typeText);
    }
    // Reached only through a break, so id still holds the id of the lookup that failed. For
    // example, if monthNumber is absent, id equals the value assigned just before its lookup, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
