/*
 * Abstract data-binding base exposing one RecyclerView. Its bind methods attach a binding to an
 * already inflated view of a fixed layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected RecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerViewBinding bind(View view, Object component) {
        // ViewDataBinding.bind creates the binding registered for the layout ID. The cast assumes
        // that binding extends this class, as RelativeRecyclerBinding does.
        return (RecyclerViewBinding)ViewDataBinding.bind(component, view, 2131558649);
    }
}
