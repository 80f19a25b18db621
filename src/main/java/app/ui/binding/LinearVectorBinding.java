/*
 * Data binding for a layout whose ConstraintLayout root holds a LinearLayout and a VectorImageView
 * and which declares no variables. Construction maps the views, marks the binding dirty and
 * requests a rebind, and executeBindings only clears that dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class LinearVectorBinding extends ListContentBinding {

    public LinearVectorBinding(DataBindingComponent component, View root) {
        // mapBindings fills a three-slot array; sViewsWithIds places the views with the two listed
        // ids in slots 1 and 2, which the private constructor casts to LinearLayout and
        // VectorImageView, and it takes slot 0 as the ConstraintLayout root.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private LinearVectorBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (LinearLayout) bindings[1], (VectorImageView) bindings[2]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables or expressions exist, so a rebind writes nothing to the views and only
            // resets the flag that hasPendingBindings reads.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {

        return true;
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362482, 1);
        sViewsWithIds.put(2131362626, 2);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags   = -1;
}
