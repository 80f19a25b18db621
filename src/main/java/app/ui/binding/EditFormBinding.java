/*
 * Declares the data-binding type for a form layout with an input field, a label, an icon, an
 * image, a container, helper text and a footer, and leaves the binding logic to a concrete
 * subclass. bind uses the default binding component. bindWithComponent asks ViewDataBinding to
 * bind the given view against one fixed layout id and casts the result to this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class EditFormBinding extends ViewDataBinding {
    public final EditText mInput;

    public final TextView mLabel;

    public final LinearLayout mFooter;

    public final VectorImageView mIcon;

    public final ImageView mImage;

    public final FrameLayout mContainer;

    public final TextView mHelperText;

    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText input, TextView label, VectorImageView icon, FrameLayout container,
            TextView helperText, LinearLayout footer, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mInput = input;
        this.mLabel = label;
        this.mIcon = icon;
        this.mContainer = container;
        this.mHelperText = helperText;
        this.mFooter = footer;
        this.mImage = image;
    }

    public static EditFormBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditFormBinding bindWithComponent(View view,
            Object component) {
        // The data binding library creates the binding instance for the layout id given here. The
        // cast narrows that instance to this type, so the view passed in must come from that
        // layout.
        return (EditFormBinding)bind(component, view, 2131558550);
    }
}
