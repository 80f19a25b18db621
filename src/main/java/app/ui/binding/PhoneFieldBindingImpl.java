/*
 * Data-binding implementation for the phone-and-extension input layout. The constructor uses
 * mapBindings to collect four views: the LinearLayout root, an included view at index 1 wrapped
 * with RootBinding.bind when present, and the two inputs at indices 2 and 3 found through
 * sViewsWithIds. invalidateAll sets a pending flag that hasPendingBindings reports until
 * executeBindings clears it. setField, or setVariable with id 40, only stores the field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrero.bamboo.features.employee.tables.editing.views.EditSingleLineTextView;
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField;

public class PhoneFieldBindingImpl extends PhoneFieldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nullable because it is built only when mapBindings returns a view at index 1.
     */
    @Nullable
    private final RootBinding mboundView1;
    private long mDirtyFlags = -1L;

    public PhoneFieldBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the included view at 1, and the two id-mapped inputs at 2 and
        // 3.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PhoneFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is passed first and becomes extensionInput, and bindings[2] becomes
        // phoneInput, which is the reverse of the index order.
        super(bindingComponent, root, 0
            , (EditSingleLineTextView) bindings[3]
            , (EditSingleLineTextView) bindings[2]
            );
        // A null slot leaves mboundView1 null instead of calling RootBinding.bind with null.
        this.mboundView1 = bindings[1] != null ? RootBinding.bind((View) bindings[1]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The first id maps to slot 2, which is phoneInput, and the second maps to slot 3, which
        // is extensionInput.
        sViewsWithIds.put(2131362658, 2);
        sViewsWithIds.put(2131362651, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no expressions to bind, so the pass only clears the pending flag set
                // by invalidateAll.
                mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 2 marks the initial pass as pending. hasPendingBindings() reports it until
            // executeBindings() resets the flags to 0.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 40 is recognised. Other ids return false. A value of the wrong type for id 40
        // throws ClassCastException.
        if (40 == variableId) {
            setField((PhoneAndExtensionField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setField(@Nullable PhoneAndExtensionField Field) {
        // Only stores the field. No dirty bit is set and no rebind is requested, so
        // hasPendingBindings is unaffected by this call.
        this.mField = Field;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
