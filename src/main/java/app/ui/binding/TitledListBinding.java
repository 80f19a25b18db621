/*
 * Declares the data-binding type for a LinearLayout holding one text label, with a title string
 * that a subclass supplies through the abstract setTitle. inflate fills in the default binding
 * component. inflateWithComponent inflates one fixed layout resource through ViewDataBinding and
 * casts the binding it returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TitledListBinding extends ViewDataBinding {
    public final TextView mLabel;

    protected String mTitle;

    public final LinearLayout mRoot;

    protected TitledListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView label, LinearLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLabel = label;
        this.mRoot = root;
    }

    public abstract void setTitle(String Title);

    public static TitledListBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TitledListBinding inflateWithComponent(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot are passed through to inflation unchanged, so attaching happens
        // during inflation, not by a later addView.
        return (TitledListBinding)inflateInternal(inflater, 2131558816, root, attachToRoot, component);
    }
}
