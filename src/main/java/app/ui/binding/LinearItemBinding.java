/*
 * Declares the data-binding type for an item layout: a LinearLayout holding a vector icon and
 * three text labels, fed by a FieldAsTextDisplayModel through the abstract setViewModel. inflate
 * fills in the default binding component. inflateWithComponent inflates one fixed layout resource
 * through ViewDataBinding and casts the binding it returns to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.fields.display.FieldAsTextDisplayModel;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class LinearItemBinding extends ViewDataBinding {
    public final VectorImageView mIcon;

    public final TextView mFirstLabel;

    public final LinearLayout mRoot;

    public final TextView mSecondLabel;

    public final TextView mThirdLabel;

    protected FieldAsTextDisplayModel mViewModel;

    protected LinearItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout root, VectorImageView icon, TextView firstLabel, TextView secondLabel,
            TextView thirdLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIcon = icon;
        this.mFirstLabel = firstLabel;
        this.mRoot = root;
        this.mSecondLabel = secondLabel;
        this.mThirdLabel = thirdLabel;
    }

    public abstract void setViewModel(FieldAsTextDisplayModel ViewModel);

    public static LinearItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinearItemBinding inflateWithComponent(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot go straight through to inflation, so attaching happens inside the
        // inflater here. The view-binding classes in this package instead add the view to its
        // parent themselves.
        return (LinearItemBinding)inflateInternal(inflater, 2131558630, root, attachToRoot, component);
    }
}
