/*
 * Binds the timeoff_calculator_fragment layout to typed fields. The layout is a LinearLayout with
 * an animated number view, four labels, three inner LinearLayouts and the app's calendar view.
 * Either inflate overload creates the layout and passes its root to bind. bind looks up the nine
 * children in a fixed order and stops at the first missing one, whose id it reports in a
 * NullPointerException. Only when all nine are found does the private constructor build the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboo.common.views.AnimatedNumbersView;
import com.syrero.bamboo.features.calendar.calendarView.CalendarView;

/**
 * View binding of layout/timeoff_calculator_fragment.xml.
 */
public final class TimeoffCalculatorFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the app's AnimatedNumbersView from the common views package, so bind fails with
     * ClassCastException if the view under this id is another class.
     */
    @NonNull
    public final AnimatedNumbersView statsView;

    /**
     * One of four TextView fields, with countLabel, estimateSubText and captionLabel.
     */
    @NonNull
    public final TextView estimateQualifier;

    @NonNull
    public final TextView countLabel;

    @NonNull
    public final TextView estimateSubText;

    /**
     * leftPanel and rightPanel are both LinearLayout children with their own ids, distinct from
     * the root.
     */
    @NonNull
    public final LinearLayout leftPanel;

    /**
     * Typed as a LinearLayout, not a button class, so only LinearLayout and View members are
     * available on it without a cast.
     */
    @NonNull
    public final LinearLayout actionButton;

    /**
     * The app's CalendarView from the calendar feature package, not android.widget.CalendarView;
     * the import decides which class the cast in bind checks.
     */
    @NonNull
    public final CalendarView calendar;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TextView captionLabel;

    /**
     * Four parameters are TextView and four are LinearLayout, counting the root. A swap between
     * two of the same type at the call in bind would compile but bind the wrong views.
     */
    private TimeoffCalculatorFragmentBinding(@NonNull LinearLayout rootView, @NonNull AnimatedNumbersView statsView, @NonNull TextView estimateQualifier, @NonNull TextView countLabel, @NonNull TextView estimateSubText, @NonNull LinearLayout leftPanel, @NonNull LinearLayout actionButton, @NonNull CalendarView calendar, @NonNull LinearLayout rightPanel, @NonNull TextView captionLabel) {
        this.rootView = rootView;
        this.statsView = statsView;
        this.estimateQualifier = estimateQualifier;
        this.countLabel = countLabel;
        this.estimateSubText = estimateSubText;
        this.leftPanel = leftPanel;
        this.actionButton = actionButton;
        this.calendar = calendar;
        this.rightPanel = rightPanel;
        this.captionLabel = captionLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeoffCalculatorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeoffCalculatorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag returns the new root rather than the parent; attaching is done by hand,
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.timeoff_calculator_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeoffCalculatorFragmentBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so after a break it still holds the id of the view that
        // was not found.
        int id;
        missingId: {
            // The lookup order only decides which id is reported when several views are missing.
            // If statsView and calendar are both absent, only the statsView id is reported.
            id = R.id.timeoff_calculator_stats_view;
            AnimatedNumbersView statsView = ViewBindings.findChildViewById(rootView, id);
            if (statsView == null) {
                break missingId;
            }

            id = R.id.timeoff_calculator_estimate_qualifier;
            TextView estimateQualifier = ViewBindings.findChildViewById(rootView, id);
            if (estimateQualifier == null) {
                break missingId;
            }

            id = R.id.timeoff_calculator_count_label;
            TextView countLabel = ViewBindings.findChildViewById(rootView, id);
            if (countLabel == null) {
                break missingId;
            }

            id = R.id.timeoff_calculator_estimate_sub_text;
            TextView estimateSubText = ViewBindings.findChildViewById(rootView, id);
            if (estimateSubText == null) {
                break missingId;
            }

            id = R.id.timeoff_calculator_left_panel;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            // Found by id like any child; its LinearLayout type is enforced here, so a Button
            // under this id would fail the cast.
            id = R.id.timeoff_calculator_action_button;
            LinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.timeoff_calculator_calendar;
            CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
            if (calendar == null) {
                break missingId;
            }

            id = R.id.timeoff_calculator_right_panel;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.timeoff_calculator_caption_label;
            TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
            if (captionLabel == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new TimeoffCalculatorFragmentBinding((LinearLayout) rootView, statsView, estimateQualifier, countLabel, estimateSubText, leftPanel, actionButton, calendar, rightPanel, captionLabel);
        }
        // getResourceName maps the numeric id to its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
