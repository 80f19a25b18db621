/*
 * Abstract data-binding base for a layout with a LinearLayout container and a divider view, driven
 * by one Boolean variable whose setter a subclass supplies. inflate only forwards to the data
 * binding library with a fixed layout id and the default component, so the concrete class comes
 * from the library's mapping.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class VisibleToggleBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final View divider;

    /**
     * Null until setVisible is called.
     */
    protected Boolean visible;

    protected VisibleToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.divider = divider;
    }

    public abstract void setVisible(Boolean visible);

    public static VisibleToggleBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VisibleToggleBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, 2131558919, root, attachToRoot, component);
    }
}
