/*
 * Abstract data-binding base exposing a RecyclerView and a SwipeRefreshLayout. Its bind methods
 * attach the binding generated for a fixed layout to an existing view, with or without an explicit
 * component.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    protected RefreshRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public static RefreshRecyclerBinding bind(View v) {
        // Falls back to the default component from DataBindingUtil.
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefreshRecyclerBinding bind(View v, Object component) {
        // The binding created for this layout ID is cast to this type. A view from a different
        // layout fails at this cast or inside ViewDataBinding.bind.
        return (RefreshRecyclerBinding)ViewDataBinding.bind(component, v, 2131558880);
    }
}
