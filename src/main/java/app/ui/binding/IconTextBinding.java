/*
 * Abstract data-binding base for an icon-and-label layout. It exposes the two views and an enabled
 * value that a concrete subclass turns into view state through setEnabled. The inflate methods
 * create the layout through ViewDataBinding and return it typed as this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class IconTextBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setEnabled and read again when that subclass executes its
     * bindings.
     */
    protected Boolean enabled;

    public final VectorImageView icon;
    public final TextView label;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, VectorImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the fixed layout ID and creates its binding. The cast assumes
        // that binding is an IconTextBinding subtype.
        return (IconTextBinding)ViewDataBinding.inflateInternal(inflater, 2131558563, root, attachToRoot, component);
    }

    public abstract void setEnabled(Boolean Enabled);
}
