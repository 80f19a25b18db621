/*
 * Provides the data-binding type for a list item with a detail text, an icon and a label, plus a
 * model and an accent colour that a subclass fills in. inflate creates it from one fixed layout
 * resource with no parent, so the caller must attach the returned root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.benefits.EmployeeBenefitsHeaderItem;

/**
 * Abstract data binding for a list item layout. The model and accent colour fields are left for
 * the subclass to fill.
 */
public abstract class ListItemBinding3 extends ViewDataBinding {
    public final TextView mDetail;

    public final ImageView mIcon;

    public final TextView mLabel;

    protected EmployeeBenefitsHeaderItem mModel;

    /**
     * A boxed Integer, so an unset colour (null) is distinct from every int colour value, zero
     * included.
     */
    protected Integer mAccentColor;

    protected ListItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            TextView detail, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mDetail = detail;
        this.mIcon = icon;
        this.mLabel = label;
    }

    public static ListItemBinding3 inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBinding3 inflateWithComponent(LayoutInflater inflater,
            Object component) {
        // With a null parent and attach false, the layout is not attached anywhere. Layout
        // parameters that depend on a parent are also not applied, so the caller adds getRoot() to
        // a container itself.
        return (ListItemBinding3)inflateInternal(inflater, 2131558473, null, false, component);
    }
}
