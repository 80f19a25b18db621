/*
 * Binds a legend layout with a FrameLayout root to one button, one text view and two circle views,
 * all found by ID in a fixed order. As in the other view bindings here, any null lookup ends the
 * search, and the exception names the resource of the last ID tried.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrero.bamboo.features.calendar.calendarView.CircleView;

import androidx.viewbinding.ViewBindings;

/**
 * Legend views for the calendar screen.
 */
public final class CalendarLegendBinding {
    private final FrameLayout rootView;

    public final Button actionButton;
    public final TextView titleText;
    public final CircleView firstCircle;
    public final CircleView secondCircle;

    private CalendarLegendBinding(
        FrameLayout rootView,
        Button actionButton,
        TextView titleText,
        CircleView firstCircle,
        CircleView secondCircle
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.firstCircle = firstCircle;
        this.secondCircle = secondCircle;
    }

    /**
     * Lookup order only decides which view the error reports. If both circle views are missing,
     * the message names firstCircle's ID, because the search stops at that lookup. The root is
     * cast to FrameLayout only after all four children are found.
     */
    public static CalendarLegendBinding bind(View view) {
        int id = 2131362546;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = 2131362547;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = 2131363078;
                CircleView firstCircle = (CircleView) ViewBindings.findChildViewById(view, id);
                if (firstCircle != null) {
                    id = 2131363705;
                    CircleView secondCircle = (CircleView) ViewBindings.findChildViewById(view, id);
                    if (secondCircle != null) {
                        return new CalendarLegendBinding(
                            (FrameLayout) view,
                            actionButton,
                            titleText,
                            firstCircle,
                            secondCircle
                        );
                    }
                }
            }
        }
        // Shared failure path for every nested branch. id holds whichever ID was assigned most
        // recently before the null result.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
