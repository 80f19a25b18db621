/*
 * Binds two string variables, header text and subtitle text, to titleView and subtitleView. Each
 * setter stores its string, raises its dirty bit and requests a rebind. executeBindings later
 * takes and clears the bits under the lock and writes only the text views whose bits are set, with
 * bit 0x4 standing for a full rebind that refreshes both.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.selbetra.EditDateBinding;

public class LabelPairBinding extends SummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 4 of the mapBindings array is filled by finding this view id; the constructor
        // passes that slot to the base class as a LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363180, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final EditDateBinding includedBinding;
    // dirty flag
    private  long mDirtyFlags;
    public LabelPairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five slots: 0 is the root layout, 1 and 2 are the two text views, 3
        // is the view given to EditDateBinding.bind, and 4 is the LinearLayout above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LabelPairBinding(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[4]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        Object includedObj = bindings[3];
        // When slot 3 is empty, includedBinding stays null instead of failing.
        this.includedBinding = includedObj != null ? EditDateBinding.bind((View) includedObj) : null;
        // All bits are set until invalidateAll narrows them to the full-rebind bit 0x4, so
        // hasPendingBindings is true from construction.
        this.mDirtyFlags = -1;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller that this binding has no
        // such variable; a value that is not a String throws ClassCastException.
        if (51 == variableId) {
            setHeaderText((String) variable);
        }
        else if (53 == variableId) {
            setSubtitleText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setHeaderText(@Nullable String headerText) {

        this.headerText = headerText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setSubtitleText(@Nullable String subtitleText) {

        this.subtitleText = subtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never needs
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        String headerText = null;
        String subtitleText = null;
        // Copying and clearing the flags in one locked step means that a setter running during
        // this pass raises a fresh bit and gets its own pass.
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        headerText = this.headerText;
        subtitleText = this.subtitleText;

        // Example: after setHeaderText alone the flags are 0x1. 0x1 & 0x5 is non-zero, so the
        // title is written; 0x1 & 0x6 is zero, so the subtitle is left as it is. After
        // invalidateAll, 0x4 matches both masks.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, headerText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }
}
