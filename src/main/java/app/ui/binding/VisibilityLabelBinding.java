/*
 * Holds the button and label views of history_row_header_view, together with two variables: a
 * nullable Boolean visible and a String label. Only setVisible is abstract here. The inflate
 * methods create the layout through inflateInternal and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

/**
 * Abstract data binding for R.layout.history_row_header_view, holding a visibility flag and a label
 * string.
 */
public abstract class VisibilityLabelBinding extends ViewDataBinding {

    /**
     * Boxed, so it can be null; the subclass unboxes null as false.
     */
    protected Boolean visible;
    protected String label;

    protected VisibilityLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, BambooButton actionButton, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.labelText = labelText;
    }

    public abstract void setVisible(@Nullable Boolean visible);

    @NonNull
    public final BambooButton actionButton;
    @NonNull
    public final TextView labelText;

    @NonNull
    public static VisibilityLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VisibilityLabelBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding registered for this layout to extend
        // VisibilityLabelBinding and throws ClassCastException otherwise.
        return (VisibilityLabelBinding) inflateInternal(inflater, R.layout.history_row_header_view, root, attachToRoot, bindingComponent);
    }
}
