/*
 * Concrete binding in which one Boolean drives the divider's visibility: true shows it, while
 * false or null hides it with View.GONE. The container is only exposed, never updated. The setter
 * marks bit 0x1 and invalidateAll marks 0x2; executeBindings consumes both under the lock and
 * applies the visibility when either is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VisibleToggleDetailBinding extends VisibleToggleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The container has an id but no expression and lands in slot 2; the divider is tagged and
        // lands in slot 1.
        sViewsWithIds.put(2131362434, 2);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public VisibleToggleDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VisibleToggleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.view.View) bindings[1]
                );
        this.divider.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass applies the visibility even if setVisible is never called,
        // which hides the divider because visible is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 45 is accepted. Any other id returns false, and a non-Boolean value
        // throws ClassCastException.
        if (45 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;

        // Example: after setVisible(true) the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // divider becomes VISIBLE. After invalidateAll alone the flags are 0x2, and the stored
        // value is applied again.
        long dirtyVisible_0 = dirtyFlags & 0x3L;
        int visibleVisibility = 0;
        if (dirtyVisible_0 != 0) {

            // safeUnbox turns a null Boolean into false, so null gives View.GONE rather than an
            // exception.
            boolean coreVisible_1 = ViewDataBinding.safeUnbox(visible);
            if ((dirtyVisible_0) != 0) {
                if (coreVisible_1) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            visibleVisibility = ((coreVisible_1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.divider.setVisibility(visibleVisibility);
        }
    }
}
