/*
 * Declares the shared view references and the view-model slot for a history screen made of a list,
 * a refresh container and an included section header. A concrete subclass implements the binding.
 * The static bind methods attach an already inflated view to its binding through the data binding
 * library, keyed by this layout's id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import timetracking.history.detail.LegacyDailyDetailHistoryViewModel;

public abstract class HistoryFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This holds the nested binding of the included header, not a plain view. Subclasses push
     * values into it and run its pending bindings.
     */
    @NonNull
    public final SectionHeaderBinding includedHeader;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Subclass setViewModel implementations store their argument here, and their binding pass
     * reads it.
     */
    protected LegacyDailyDetailHistoryViewModel viewModel;

    protected HistoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , SectionHeaderBinding includedHeader
            , SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.includedHeader = includedHeader;
        this.refreshLayout = refreshLayout;
    }

    public static HistoryFragmentBinding bind(@NonNull View view) {
        // This uses the application-wide default component and delegates to the overload that
        // takes an explicit component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryFragmentBinding bindWithComponent(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from the layout with this id, so that the
        // returned binding is a subclass of this type.
        return (HistoryFragmentBinding) ViewDataBinding.bind(bindingComponent, view,
                2131558526);
    }

    public abstract void setViewModel(@Nullable
            LegacyDailyDetailHistoryViewModel viewModel);
}
