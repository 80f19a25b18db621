/*
 * Keeps valueText showing the current value string. setValue stores the string and sets bit 0x1,
 * and invalidateAll sets 0x2. executeBindings then clears the mask and writes value into the
 * TextView when either bit is set. No observable fields are registered, so the text changes only
 * through setValue or invalidateAll.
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

public class TextValueBindingImpl extends TextValueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public TextValueBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root LinearLayout at 0 and valueText at 1; with no id table, nothing else
        // is mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }
    private TextValueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Runs a first pass so the TextView is written even if setValue is never called; a null
        // value shows as empty text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the id of the value variable; other ids return false.
        if (51 == variableId) {
            setValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setValue(@Nullable java.lang.String Value) {
        // Stored before the bit is set, so the pass that sees 0x1 reads this string.
        this.value = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on property 51, then schedules executeBindings.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String value  = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the mask is taken, so the pass shows the latest string even if it changed
        // again after the bit was set.
        value = this.value;
        // Both bits this class uses are in 0x3, so any pending pass rewrites the text.
        boolean dirtyFlagsOrContainerNotCollapsed = (dirtyFlags & 0x3L) != 0;
        if (dirtyFlagsOrContainerNotCollapsed) {
            // A null value clears the text; an unchanged value is not written again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, value);
        }
    }

}
