/*
 * Declares the data-binding base for a section layout holding a ConstraintLayout, a divider view,
 * a RecyclerView and a BambooSeparator. It binds an already inflated view rather than inflating
 * one. bind hands the view and a layout resource id to ViewDataBinding.bind, using
 * DataBindingUtil's default component unless one is given, and casts the result to this type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

public abstract class RecyclerSectionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BambooSeparator separator;

    protected RecyclerSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, View dividerView, RecyclerView recyclerView,
        BambooSeparator separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
        this.separator = separator;
    }

    @NonNull
    public static RecyclerSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding produced for this view is not a
        // RecyclerSectionBinding.
        return (RecyclerSectionBinding)ViewDataBinding.bind(component, view, 2131558438);
    }
}
