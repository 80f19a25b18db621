/*
 * Binds a ConstraintLayout root holding a SwipeRefreshLayout and a RecyclerView, with no variables
 * and no observed fields. The views are found once through mapBindings and passed to the
 * superclass. The dirty flag only records whether a pass is pending, and executeBindings just
 * clears it because there is nothing to write.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListBinding extends RefreshRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        // Slot 1 is the SwipeRefreshLayout and slot 2 the RecyclerView, both located by ID; slot 0
        // is the root.
        sViewsWithIds.put(2131363883, 1);
        sViewsWithIds.put(2131363549, 2);
    }

    public RefreshListBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding(DataBindingComponent component, View root, Object[] binds) {
        // Zero observable slots, so no field is ever registered and onFieldChange has nothing to
        // handle.
        super(component, root, 0, (RecyclerView) binds[2], (SwipeRefreshLayout) binds[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) binds[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since executeBindings has no per-field work.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any ID and value while storing nothing, so callers see every variable
        // as accepted.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
