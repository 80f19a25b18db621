/*
 * Shows or hides actionButton according to the visible variable. setVisible and invalidateAll put
 * bits into dirtyFlags under a lock and request a rebind. executeBindings takes and clears the
 * bits and, when bit 0x1 or 0x4 is set, unboxes visible and sets the button to VISIBLE or GONE.
 * labelText is only looked up.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

public class VisibilityLabelBindingImpl extends VisibilityLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only label_text is found by ID (slot 2). Slot 0 is the root and slot 1 the button, the two
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.label_text, 2);
    }
    @NonNull
    private final ConstraintLayout rootLayout;


    /**
     * The value -1 forces a full first pass. Bit 0x1 marks a new visible value and bit 0x4 a full
     * invalidation; the mask 0x5 below tests exactly those two.
     */
    private long dirtyFlags = -1;
    public VisibilityLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private VisibilityLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,  0, (BambooButton) bindings[1], (TextView) bindings[2]);
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Id 5 routes to setVisible and id 4 to setLabel. The casts throw ClassCastException for a
        // value of the wrong type.
        if (5 == variableId) {
            this.setVisible((Boolean) value);
        }
        else if (4 == variableId) {
            this.setLabel((String) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisible(@Nullable Boolean visible) {

        this.visible = visible;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setLabel(@Nullable String label) {

        this.label = label;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean visible = this.visible;
        int actionButtonVisibility = 0;
        boolean visibleBoolean = false;

        // safeUnbox turns a null visible into false, so null hides the button. Example:
        // setVisible(true) sets bit 0x1, 0x1 & 0x5 is non-zero, and the button becomes VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {



                // read safeUnbox(visible)
                visibleBoolean = ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x5L) != 0) {
                if(visibleBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read safeUnbox(visible) ? View.VISIBLE : View.GONE
                actionButtonVisibility = ((visibleBoolean) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // GONE also frees the button's layout space, not just its drawing.
            this.actionButton.setVisibility(actionButtonVisibility);
        }
    }

}
