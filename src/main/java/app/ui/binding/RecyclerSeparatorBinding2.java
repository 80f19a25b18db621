/*
 * Binding for a ConstraintLayout-based section with a view, a separator and a RecyclerView, built
 * on RecyclerSectionBinding. It has no variables and no observable slots. Its dirty-flag cycle
 * only tracks whether a rebind is pending: invalidateAll sets one bit and requests a rebind, and
 * executeBindings clears that bit without writing anything to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

public class RecyclerSeparatorBinding2 extends RecyclerSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These entries map three view ids to slots 1 to 3. The constructor reads slot 1 as a
        // View, slot 2 as the BambooSeparator and slot 3 as the RecyclerView, so the indexes must
        // stay aligned with those casts.
        sViewsWithIds.put(2131363011, 1);
        sViewsWithIds.put(2131363711, 2);
        sViewsWithIds.put(2131363551, 3);
    }

    private long mDirtyFlags = -1L;

    public RecyclerSeparatorBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerSeparatorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is ever registered. This is consistent with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (View) bindings[1], (RecyclerView)
                bindings[3], (BambooSeparator) bindings[2]);
        // The tag on the root layout view is cleared, and setRootTag then records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 is the only state tracked. It is set here and cleared only in
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                        int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no variables or observables, a binding pass has nothing to write, so it only clears
        // the pending bit and hasPendingBindings then reports false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
