/*
 * Concrete binding that writes a title, a subtitle and a note string into their text views. Each
 * setter records its value, sets one dirty bit under the object lock (0x4 title, 0x2 subtitle, 0x1
 * note), notifies listeners and requests a rebind. executeBindings takes and clears the bits in
 * one locked step. It then updates only the views whose bit, or the 0x8 bit from invalidateAll, is
 * on.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleLayoutBinding extends TitleBarrierBinding  {



    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        // The barrier carries no tag, so it is found by id and stored in slot 4.
        sViewsWithIds.put(2131363315, 4);

    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public TitleLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: 0 is the root, 1 the note, 2 the subtitle, 3 the title and 4
        // the barrier.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TitleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.Barrier) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // Marks every view stale so the first pass writes all three texts, including null ones.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 51, 48 and 4 select note, subtitle and title. Any other id returns false, and a
        // non-String value for one of these ids throws ClassCastException.
        if (51 == variableId) {
            setNote((java.lang.String) variable);
        }
        else if (48 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setNote(@Nullable String Note) {
        this.note = Note;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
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
            // Reading and zeroing together under the setters' lock means a setter that races with
            // this pass keeps its bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String note = this.note;
        java.lang.String subtitle = this.subtitle;
        java.lang.String title = this.title;


        // For example, after a full pass, setTitle and setNote leave 0x5. Then 0x5 & 0xc and 0x5 &
        // 0x9 are nonzero, but 0x5 & 0xa is zero, so the subtitle is left untouched.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.noteText, note);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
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
            // This replaces the bits with 0x8, which alone matches all three masks in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
