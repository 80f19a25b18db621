/*
 * Abstract data-binding class for a row of three text views that shows a ChangedFieldDisplayModel.
 * ItemBindingImpl fills them from the item in executeBindings: the name goes to firstText, the new
 * value to secondText and the old value to thirdText. The static inflate methods create the
 * binding from a fixed layout through inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fields.display.ChangedFieldDisplayModel;

public abstract class ItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Set by ItemBindingImpl.setItem and read at the start of each executeBindings pass.
     */
    protected ChangedFieldDisplayModel mItem;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstText, TextView secondText, TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Accepts null. In ItemBindingImpl, a null item leaves all three texts bound to null.
     */
    public abstract void setItem(@Nullable ChangedFieldDisplayModel item);

    @NonNull
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal returning the generated subclass for this layout,
        // which here is ItemBindingImpl.
        return (ItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558493, root, attachToRoot, bindingComponent);
    }
}
