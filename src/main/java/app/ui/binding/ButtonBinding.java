/*
 * Data-binding class for a frame that holds one button, built on ButtonFrameBinding. The public
 * constructor uses mapBindings to collect three views from the root by the ids in sViewsWithIds.
 * It passes the button and frame to the superclass and keeps the root ConstraintLayout. There are
 * no variables to bind, so executeBindings only clears the dirty flags. invalidateAll sets a
 * pending flag that hasPendingBindings reports until that happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

public class ButtonBinding extends ButtonFrameBinding {

    /**
     * Both are set once in the static block. sIncludes is null, meaning the layout declares no
     * included bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1 but is overwritten with 1 by invalidateAll in the constructor, before any
     * binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public ButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 covers index 0 for the root and the two indices assigned in
        // sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 must be the BambooButton and index 1 the FrameLayout, matching the two put calls
        // in the static block.
        super(bindingComponent, root, 0
            , (BambooButton) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it, before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot in the bindings array, so a new id view needs its
        // own index and a larger array size.
        sViewsWithIds.put(2131362830, 1);
        sViewsWithIds.put(2131362642, 2);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No expressions are bound, so clearing the flags is all this pass does. After it,
                // hasPendingBindings returns false.
                mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 marks the initial pass as pending. hasPendingBindings reports it until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 1;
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
        // Returns true for any variableId without storing the value. No variable here changes what
        // the views show.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int mLastKnownSetBitIndex, Object variable, int variableId) {
        return false;
    }
}
