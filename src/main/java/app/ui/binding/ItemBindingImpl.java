/*
 * Data-binding implementation that shows a ChangedFieldDisplayModel in three TextViews under a
 * ConstraintLayout root. The constructor gets the four views from mapBindings and then calls
 * invalidateAll, which marks an initial pass and requests a rebind. setItem, or setVariable with
 * id 24, stores the item, sets dirty bit 1, notifies property 24 and requests a rebind.
 * executeBindings takes a snapshot of the flags and clears them under the lock, then copies the
 * item's name, new value and old value into the three views. mDirtyFlags is the shared state that
 * the lock protects.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.fields.display.ChangedFieldDisplayModel;

public class ItemBindingImpl extends ItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so the three text views are located through the layout's binding
        // data rather than by id. The array holds four slots: the root and the three texts.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1], bindings[2] and bindings[3] become firstText, secondText and thirdText in
        // that order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find each view, so the views carry no leftover
        // markers. setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        // No view is looked up by id, so the id-to-slot map stays null.
        sViewsWithIds = null;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one synchronized step. A setItem that runs during
        // this pass therefore sets a fresh bit that the next pass will see.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemOldValue = null;
        java.lang.String itemName = null;
        java.lang.String itemNewValue = null;
        ChangedFieldDisplayModel item = mItem;

        // Mask 0x3 covers bit 1 (item set) and bit 2 (initial pass set by invalidateAll()).
        // Example: right after construction the flags are 2, and 2 & 3 = 2, so the texts are bound.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, the three locals stay null and each TextView is given null
                // text.
                if (item != null) {
                    // read item.oldValue
                    itemOldValue = item.getOldValue();
                    // read item.name
                    itemName = item.getName();
                    // read item.newValue
                    itemNewValue = item.getNewValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Here the name goes to firstText, newValue to secondText and oldValue to thirdText,
            // so the new value is shown before the old one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, itemNewValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, itemOldValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the initial-pass bit that the 0x3 mask in executeBindings() picks up.
            mDirtyFlags = 2;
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
        boolean variableSet = true;
        // Only variable id 24 is handled. Any other id returns false and leaves the item
        // unchanged. A non-ChangedFieldDisplayModel value for id 24 throws ClassCastException.
        if (24 == variableId) {
            setItem((ChangedFieldDisplayModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ChangedFieldDisplayModel Item) {
        // The field is written before the flag, so the pass triggered by requestRebind reads this
        // item.
        this.mItem = Item;
        synchronized(this) {
            // Bit 1 is set before notifyPropertyChanged(24) and requestRebind() are called, so the
            // next executeBindings() pass already sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever marks the binding dirty.
        return false;
    }
}
