/*
 * Holds typed references to the views of a date and time range layout rooted in a RelativeLayout,
 * plus a nested DividerBinding for an included row. bind looks up each child in a fixed order. On
 * the first one that is missing it leaves the labelled block and throws a NullPointerException
 * naming that resource. Once built, the binding's references are final and do not change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syrero.bamboo.R;

public final class DateTimeRangeBinding {
    // fields
    @NonNull
    private final RelativeLayout rootView;

    // views
    @NonNull
    public final com.syrero.bamboodata.sharedUI.components.BambooButton actionButton;
    @NonNull
    public final com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView startDateTime;
    @NonNull
    public final com.syrero.bamboodata.sharedUI.views.VectorImageView icon;
    @NonNull
    public final android.widget.TextView label;
    /**
     * This is a binding for an included layout rather than a single view, so the row's own views
     * are reached through it.
     */
    @NonNull
    public final DividerBinding dateRow;
    @NonNull
    public final com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView endDateTime;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;



    // initializer
    private DateTimeRangeBinding(
        @NonNull RelativeLayout rootView
        , @NonNull com.syrero.bamboodata.sharedUI.components.BambooButton actionButton
        , @NonNull com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView startDateTime
        , @NonNull com.syrero.bamboodata.sharedUI.views.VectorImageView icon
        , @NonNull android.widget.TextView label
        , @NonNull DividerBinding dateRow
        , @NonNull com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView endDateTime
        , @NonNull android.widget.TextView summaryText
        , @NonNull android.widget.RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.startDateTime = startDateTime;
        this.icon = icon;
        this.label = label;
        this.dateRow = dateRow;
        this.endDateTime = endDateTime;
        this.summaryText = summaryText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static DateTimeRangeBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when one fails it still holds the ID that was
        // searched for, and the code after the block reports exactly that view.
        int id;
        // The labelled block is a single failure exit: each break skips the remaining lookups and
        // the constructor call and lands on the error report below.
        missingView: {
            // views
            id = R.id.action_button;
            com.syrero.bamboodata.sharedUI.components.BambooButton actionButton = (com.syrero.bamboodata.sharedUI.components.BambooButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingView;
            }
            id = R.id.start_date_time;
            com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView startDateTime = (com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startDateTime == null) {
                break missingView;
            }
            id = R.id.icon;
            com.syrero.bamboodata.sharedUI.views.VectorImageView icon = (com.syrero.bamboodata.sharedUI.views.VectorImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingView;
            }
            id = R.id.label;
            android.widget.TextView label = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingView;
            }

                // include
            id = R.id.date_row;
            // The include is found first as a plain View by its include ID, then wrapped by
            // DividerBinding.bind.
            View vDateRow_include = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vDateRow_include == null) {
                break missingView;
            }
            DividerBinding vDateRow = DividerBinding.bind(vDateRow_include);

            id = R.id.end_date_time;
            com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView endDateTime = (com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endDateTime == null) {
                break missingView;
            }
            id = R.id.summary_text;
            android.widget.TextView summaryText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingView;
            }
            id = R.id.content_layout;
            android.widget.RelativeLayout contentLayout = (android.widget.RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingView;
            }
            else {
                // Reached only when all eight lookups succeed; the root cast requires a
                // RelativeLayout root.
                return new DateTimeRangeBinding((RelativeLayout) rootView, actionButton, startDateTime, icon, label, vDateRow, endDateTime, summaryText, contentLayout);
            }
        }
        // Example: if icon is missing, id was last set to R.id.icon, so the message names that
        // resource and no later view is looked up.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
