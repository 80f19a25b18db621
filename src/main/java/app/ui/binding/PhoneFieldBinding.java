/*
 * Abstract data-binding class for a phone-number field made of two EditSingleLineTextView inputs,
 * one for the number and one for the extension, bound to a PhoneAndExtensionField. Subclasses
 * implement setField. The static inflate methods build the binding from a fixed layout through
 * inflateInternal and cast it to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syrero.bamboo.features.employee.tables.editing.views.EditSingleLineTextView;
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField;

public abstract class PhoneFieldBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final EditSingleLineTextView extensionInput;

    @NonNull
    public final EditSingleLineTextView phoneInput;

    /**
     * Written by setField in the subclass. No binding pass shown in this document reads it.
     */
    protected PhoneAndExtensionField mField;

    protected PhoneFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, EditSingleLineTextView extensionInput, EditSingleLineTextView phoneInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.extensionInput = extensionInput;
        this.phoneInput = phoneInput;
    }

    /**
     * The subclass here stores the field without scheduling a rebind.
     */
    public abstract void setField(PhoneAndExtensionField field);

    @NonNull
    public static PhoneFieldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the result of DataBindingUtil.getDefaultComponent() as the binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhoneFieldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal returning the generated subclass,
        // PhoneFieldBindingImpl, for this layout.
        return (PhoneFieldBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558575, root, attachToRoot, bindingComponent);
    }
}
