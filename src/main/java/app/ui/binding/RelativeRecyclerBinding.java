/*
 * Concrete subclass of RecyclerViewBinding for a layout with a RelativeLayout root. It has no
 * variables, so its only work is mapping views: the root comes from its binding tag and the
 * RecyclerView from its view ID. After that, executeBindings just clears the dirty state. Bit 0x1
 * marks a full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RelativeRecyclerBinding extends RecyclerViewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the list's view ID to slot 1 of the bindings array, so mapBindings finds it without
        // a binding tag.
        sViewsWithIds.put(2131363431, 1);
    }

    private final android.widget.RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public RelativeRecyclerBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root
    ) {
        // Two slots: 0 for the root, 1 for the RecyclerView registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RelativeRecyclerBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, 0
                        ,(androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because the RecyclerView was found by ID and not by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the rebind is requested only after rootLayout is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
