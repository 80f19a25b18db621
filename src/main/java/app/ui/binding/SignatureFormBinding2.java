/*
 * Data-binding implementation for a signing form layout with a ConstraintLayout root. The
 * constructor maps thirteen slots from the root using the id table, wraps slot 2 in an included
 * header binding when that slot is present, and passes the typed views up to the parent class.
 * setVariable accepts the view model under id 54, but executeBindings writes nothing to the views
 * and only clears the dirty flags. As a result, hasPendingBindings turns false after the first
 * pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.esignature.pdfviewer.EsignatureSigningViewModel;
import app.selbetra.HeaderBinding;

public class SignatureFormBinding2 extends app.ui.binding.SignatureFormBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots 2 through 12 are
        // filled this way, slot 0 is the root, and slot 1, passed to the parent as layoutRoot, has
        // no entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362265, 2);
        sViewsWithIds.put(2131363756, 3);
        sViewsWithIds.put(2131362709, 4);
        sViewsWithIds.put(2131362708, 5);
        sViewsWithIds.put(2131362716, 6);
        sViewsWithIds.put(2131364099, 7);
        sViewsWithIds.put(2131364100, 8);
        sViewsWithIds.put(2131362394, 9);
        sViewsWithIds.put(2131362622, 10);
        sViewsWithIds.put(2131364089, 11);
        sViewsWithIds.put(2131362903, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x2L: a full rebind was requested
    private long dirtyFlags = -1L;

    public SignatureFormBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 13 is the size of the bindings array, covering slots 0 to 12.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SignatureFormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is wrapped only when mapBindings found a view for it, so a missing header passes
        // null instead of throwing. Every other slot is cast directly and is null when its view
        // was not found.
        super(bindingComponent, root, 0
            , bindings[2] != null ? HeaderBinding.bind((View) bindings[2]) : null
            , (android.widget.TextView) bindings[9]
            , (com.syrero.bamboodata.sharedUI.components.BambooButton) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (com.syrero.bamboodata.sharedUI.views.VectorImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.syrero.bamboodata.sharedUI.views.FooterView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.github.gcacace.signaturepad.views.SignaturePad) bindings[3]
            , (com.syrero.bamboodata.sharedUI.components.BambooButton) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // layoutRoot is the slot 1 view handed to the parent, and its tag is cleared together with
        // the root's.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never mark this binding dirty.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 54 is accepted, and other ids return false. A non-null value of any
        // other type throws ClassCastException at the cast.
        if (54 == variableId) {
            setViewModel((EsignatureSigningViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EsignatureSigningViewModel ViewModel) {
        // The model is stored without setting a dirty bit or requesting a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads the view model, so a pass consists only of clearing the flags.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 replaces any pending bits and makes hasPendingBindings true until the
            // requested pass runs.
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }
}
