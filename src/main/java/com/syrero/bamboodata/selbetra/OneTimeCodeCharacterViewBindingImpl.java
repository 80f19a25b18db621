/*
 * Shows one character of a one-time code in a single TextView inside a FrameLayout root. The
 * String variable is set through setText or setVariable, which mark bit 0x1 and request a rebind.
 * executeBindings writes the text whenever that bit or the invalidate bit 0x2 is set. No
 * observable fields are watched.
 */
package com.syrero.bamboodata.selbetra;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboodata.R;
import databinding.OneTimeEntryCharBinding;

public class OneTimeCodeCharacterViewBindingImpl extends OneTimeEntryCharBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.charText, 1);
    }
    @NonNull
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1;

    public OneTimeCodeCharacterViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame and charText from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    private OneTimeCodeCharacterViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields; bindings[1] is the charText view.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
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
            // Uses bit 0x2, distinct from the text bit 0x1; executeBindings tests both through
            // 0x3, so either one reapplies mText.
            dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // 61 is the text variable's id; any other id is refused.
        if (61 == variableId) {
            this.setText((String) value);
            return true;
        }
        return false;
    }

    @Override
    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // This is the same variable id that setVariable accepts.
        this.notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and zeroed under the lock, so a setText that arrives during the pass is kept
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.mText;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null text leaves the character cell empty.
            this.charText.setText(text);
        }
    }
}
