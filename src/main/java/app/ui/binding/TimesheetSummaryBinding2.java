/*
 * Abstract data binding for a timesheet entry layout with containers, a button, a note field,
 * status and total texts, an icon and a nested summary header binding. A concrete subclass must
 * implement setViewModel to store and bind a SingleEntryViewModel, and the static bind methods
 * attach it to an inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ellenex.SingleEntryViewModel;

import com.syrero.bamboo.features.timeTracking.timesheet.TimeSheetSummaryItemsView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class TimesheetSummaryBinding2 extends ViewDataBinding {
    public final FrameLayout container;
    public final BambooButton actionButton;
    /**
     * A binding object for an included layout rather than a view, so its own views are reached
     * through it.
     */
    public final ToggleFieldBinding summaryHeader;
    public final TimeSheetSummaryItemsView summaryItems;
    public final RelativeLayout summaryContainer;
    public final EditText noteField;
    public final TextView titleText;
    public final RelativeLayout footerContainer;
    public final VectorImageView iconView;
    public final Group contentGroup;
    public final TextView statusText;
    public final TextView hintText;
    public final TextView totalText;
    public final TextView balanceText;
    /**
     * Holds whatever setViewModel in the concrete subclass stores; nothing in this class assigns
     * it.
     */
    protected SingleEntryViewModel mViewModel;

    protected TimesheetSummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, BambooButton actionButton, ToggleFieldBinding summaryHeader
        , TimeSheetSummaryItemsView summaryItems, RelativeLayout summaryContainer, EditText noteField
        , TextView titleText, RelativeLayout footerContainer, VectorImageView iconView
        , Group contentGroup, TextView statusText, TextView hintText
        , TextView totalText, TextView balanceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.actionButton = actionButton;
        this.summaryHeader = summaryHeader;
        this.summaryItems = summaryItems;
        this.summaryContainer = summaryContainer;
        this.noteField = noteField;
        this.titleText = titleText;
        this.footerContainer = footerContainer;
        this.iconView = iconView;
        this.contentGroup = contentGroup;
        this.statusText = statusText;
        this.hintText = hintText;
        this.totalText = totalText;
        this.balanceText = balanceText;
    }
    /**
     * Each implementation decides how the view model drives the views above.
     */
    public abstract void setViewModel(SingleEntryViewModel viewModel);

    public static TimesheetSummaryBinding2 bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimesheetSummaryBinding2 bind(View view, Object component) {
        // The view must come from the layout with the id passed here, or the cast of the library's
        // result fails.
        return (TimesheetSummaryBinding2)bind(component, view, 2131558910);
    }
}
