/*
 * Concrete subclass of IconTextBinding that shows or hides the icon according to the enabled
 * variable. setEnabled stores the value, sets bit 0x1 under the lock and requests a rebind.
 * executeBindings takes and clears the bits, and when bit 0x1 or the full-refresh bit 0x2 is
 * present, it sets the icon's visibility. The label is mapped by view ID and has no bound
 * expression.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class VisibilityIconTextBinding extends IconTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers the label's view ID for slot 2, so mapBindings finds it without a binding tag.
        sViewsWithIds.put(2131363941, 2);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public VisibilityIconTextBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root
    ) {
        // Three slots: 0 for the root, 1 for the icon and 2 for the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VisibilityIconTextBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, 0, (
                com.syrero.bamboodata.sharedUI.views.VectorImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Only tagged views have their tags cleared. The label, found by ID, is left as is.
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 instead of ORing it in. That bit lies within the 0x3 mask, so a pending
            // enabled change is still applied on the next pass.
            dirtyFlags = 0x2L;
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
        // Returns false for any other variable ID and leaves the state unchanged.
        if (28 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and resetting under the lock means a setEnabled call made during this
        // pass schedules another pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;

        boolean enabledValue = false;
        int enabledValue1 = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // read enabled
                enabledValue = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x3L) != 0) {
                    if(enabledValue) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }

                // read enabled ? 0 : View.GONE
                enabledValue1 = ((enabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setVisibility(enabledValue1);
        }
    }
}
