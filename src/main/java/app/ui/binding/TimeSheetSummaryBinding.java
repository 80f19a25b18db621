/*
 * Declares an abstract data-binding type for a layout with a swipe-refresh wrapper, a list, an
 * included header binding and a summary view, and one variable of type DailyDetailViewModel. The
 * static bind overloads pass a view and a fixed layout id to the data binding library. The library
 * returns an instance of a concrete subclass, which must implement setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selbetra.HeaderBinding;
import app.timeentry.ui.DailyDetailViewModel;
import com.syrero.bamboo.features.timeTracking.timesheet.TimeSheetSummaryItemsView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class TimeSheetSummaryBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;

    public final RelativeLayout summaryLayout;
    public final VectorImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    public final RecyclerView itemsList;

    /**
     * An included layout exposed as its own HeaderBinding, so its views are reached through this
     * field rather than directly.
     */
    public final HeaderBinding emptyState;

    public final RelativeLayout contentLayout;
    public final TimeSheetSummaryItemsView summaryItems;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView footerText;

    /**
     * Protected so that subclasses can store and read the model; it stays null until something
     * assigns it.
     */
    protected DailyDetailViewModel viewModel;

    protected TimeSheetSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameContainer, RelativeLayout summaryLayout, VectorImageView iconImage, TextView titleText, TextView subtitleText, RecyclerView itemsList, HeaderBinding emptyState, RelativeLayout contentLayout, TimeSheetSummaryItemsView summaryItems, SwipeRefreshLayout refreshLayout, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.summaryLayout = summaryLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.itemsList = itemsList;
        this.emptyState = emptyState;
        this.contentLayout = contentLayout;
        this.summaryItems = summaryItems;
        this.refreshLayout = refreshLayout;
        this.footerText = footerText;
    }

    public abstract void setViewModel(DailyDetailViewModel newValue);

    public static TimeSheetSummaryBinding bind(View view) {
        // DataBindingUtil.getDefaultComponent returns the process-wide default component, which is
        // null unless one has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeSheetSummaryBinding bind(View view, Object component) {
        // ViewDataBinding.bind uses the library's mapping from layout id to binding class; the
        // result is then cast to this abstract type.
        return (TimeSheetSummaryBinding) ViewDataBinding.bind(component, view, 2131558813);
    }
}
