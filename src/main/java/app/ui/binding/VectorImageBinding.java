/*
 * Abstract data-binding base for a layout with a VectorImageView and a text label, both styled by
 * one nullable active flag. Subclasses implement setActive to store the flag and schedule a
 * rebind. The static inflate methods build the layout and cast the result to this type.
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

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class VectorImageBinding extends ViewDataBinding {

    public final VectorImageView     avatarView;
    public final TextView            labelText;

    /**
     * This field stays null until setActive is called, so any subclass has to decide how a null
     * flag is shown.
     */
    protected Boolean               active;

    protected VectorImageBinding(Object bindingComponent, View root, int localFieldCount
            , VectorImageView avatarView, TextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.labelText = labelText;
    }

    public abstract void setActive(@Nullable Boolean active);



    @NonNull
    public static VectorImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VectorImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if the layout does not map to a subclass of this
        // type.
        return (VectorImageBinding) ViewDataBinding.inflateInternal(inflater, 2131558495, root, attachToRoot, bindingComponent);
    }
}
