/*
 * Binds a layout whose ConstraintLayout root holds a stacked avatar view and a label, and fills
 * the label with a formatted string built from the count variable. setCount and invalidateAll set
 * bits in dirtyFlags under the object lock and request a rebind. executeBindings later copies and
 * clears those bits under the same lock, and rewrites the label only when a bit inside 0x3 is set.
 * The constructor maps three views from the root and ends with invalidateAll, so the first pass
 * writes the label even if no count was ever set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AvatarCountBinding extends app.ui.binding.StackedAvatarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This entry puts the view with this id into slot 2 of the bindings array, and the
        // constructor passes slot 2 to the parent as the avatar view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362231, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1L: count changed; 0x2L: a full rebind was requested
    private long dirtyFlags = -1L;

    public AvatarCountBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of three views indexed by binding slot:
        // 0 is the root, 1 is the label, 2 is the avatar view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AvatarCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrero.bamboodata.sharedUI.views.StackedAvatarView2) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that mapBindings used to locate the root and the label are cleared once they
        // have been read.
        this.mboundView0.setTag(null);
        this.avatarLabel.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x2 and requests a rebind, which guarantees the label is written
        // on the first pass.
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
        // Variable id 12 is the only one accepted, and any other id returns false. A non-null
        // value that is not an Integer throws ClassCastException at the cast.
        if (12 == variableId) {
            setCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.count = count;
        // executeBindings reads and zeroes dirtyFlags under the same lock, so this bit is either
        // seen by the current pass or kept for the next one.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The property id notified here is 12, the same id that setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags_7 = 0;
        java.lang.String androidStringsScreeniyNewAssessmentSectionCountText0 = null;

        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setCount arriving after
            // this point sets a fresh bit and gets its own pass.
            dirtyFlags_7 = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.Integer count = this.count;

        // The mask 0x3 covers both the count bit and the full-rebind bit. After setCount alone the
        // flags are 0x1, and 0x1 & 0x3 is nonzero, so the string is rebuilt. A null count is
        // passed as the single format argument.
        if ((dirtyFlags_7 & 0x3L) != 0) {
                androidStringsScreeniyNewAssessmentSectionCountText0 = avatarLabel.getResources().getString(2132018354, count);
        }
        // The same mask guards the write, so the label is only touched on a pass where the string
        // was just computed.
        if ((dirtyFlags_7 & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avatarLabel, androidStringsScreeniyNewAssessmentSectionCountText0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings has run, because every setter leaves a nonzero
            // bit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 replaces any pending bits, which is enough because 0x2 alone passes
            // the 0x3 mask in executeBindings.
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }
}
