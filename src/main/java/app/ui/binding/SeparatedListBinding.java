/*
 * Abstract data binding that exposes a placeholder view, a RecyclerView and a BambooSeparator. It
 * declares no variables and is attached to an inflated view through the static bind methods.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

public abstract class SeparatedListBinding extends ViewDataBinding {
    public final View placeholder;
    public final RecyclerView list;
    public final BambooSeparator separator;

    protected SeparatedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View placeholder, RecyclerView list, BambooSeparator separator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeholder = placeholder;
        this.list = list;
        this.separator = separator;
    }

    public static SeparatedListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeparatedListBinding bind(View view, Object component) {
        // Casts the library's result for the layout id given here, so the view passed in must come
        // from that layout.
        return (SeparatedListBinding)bind(component, view, 2131558664);
    }
}
