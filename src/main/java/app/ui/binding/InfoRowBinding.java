/*
 * Concrete data binding for a row with an icon, a label and three separators. It reacts to two
 * variables, selected and iconRes. Setters store a value, set a dirty bit under the lock, notify
 * the change and request a rebind. executeBindings later takes and clears the bits, then updates
 * only the views that depend on the changed inputs. Bit 0x1 marks selected, 0x2 marks iconRes and
 * 0x4 marks a full refresh, so the masks 0x5 and 0x6 mean "selected or everything" and "iconRes or
 * everything".
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.holders2.ImageBindingAdapters;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class InfoRowBinding extends ToggleFieldBinding  {

    /**
     * Both are null, so the layout has no included layouts and no views located purely by ID. All
     * six views come from binding tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final com.syrero.bamboodata.sharedUI.components.BambooSeparator mboundView3;
    private final com.syrero.bamboodata.sharedUI.components.BambooSeparator mboundView4;
    private final com.syrero.bamboodata.sharedUI.components.BambooSeparator mboundView5;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public InfoRowBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root
    ) {
        // Six slots are mapped. Slot 0 is the root, 1 is the icon, 2 is the label and 3 to 5 are
        // the separators, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InfoRowBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (com.syrero.bamboodata.sharedUI.views.VectorImageView) bindings[1]
        );
        // Tags are cleared after mapping, once each view has been captured into its field.
        this.labelView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (com.syrero.bamboodata.sharedUI.components.BambooSeparator) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.syrero.bamboodata.sharedUI.components.BambooSeparator) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.syrero.bamboodata.sharedUI.components.BambooSeparator) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Runs last so that every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, but 0x4 falls inside both masks, so any pending selected or
            // iconRes change is still applied.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown variable IDs return false and change nothing. Each known ID goes through its
        // setter, so dirty bits and notifications follow the same path as a direct call.
        if (29 == variableId) {
            setSelected((Boolean) variable);
        } else if (23 == variableId) {
            setIconRes((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIconRes(Integer IconRes) {
        this.iconRes = IconRes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside the lock. A setter that runs during this pass
        // therefore leaves a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        java.lang.Integer iconRes = this.iconRes;
        boolean selectedValue = false;
        boolean iconResIsOne = false;
        float borderWidth = 0;
        int selectedVisibility = 0;
        int unselectedVisibility = 0;
        java.lang.String countedText = null;
        java.lang.String labelText = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // read selected
                selectedValue = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x5L) != 0) {
                if(selectedValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

                // read selected ? View.VISIBLE : 8
                selectedVisibility = ((selectedValue) ? (android.view.View.VISIBLE) : (8));
                // read selected ? 8 : View.VISIBLE
                unselectedVisibility = ((selectedValue) ? (8) : (android.view.View.VISIBLE));
                borderWidth = iconView.getResources().getDimension((selectedValue) ? (2131165840) : (2131165844));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read iconRes == 1
                iconResIsOne = androidx.databinding.ViewDataBinding.safeUnbox(iconRes) == 1;
            if ((dirtyFlags & 0x6L) != 0) {
                    if(iconResIsOne) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }
        }
        // Bit 0x20 is set above only when iconRes is not 1, so the formatted string is built only
        // when it will be shown.
        if ((dirtyFlags & 0x20L) != 0) {
                countedText = labelView.getResources().getString(2132019086, iconRes);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // When the value is 1 a fixed string resource is used. Otherwise the string
                // formatted with iconRes is used; for example, 3 yields the format resource
                // applied to 3.
                labelText = ((iconResIsOne) ? (labelView.getResources().getString(2132019087)) : (countedText));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, labelText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The same dimension feeds both the border width and the border offset.
            ImageBindingAdapters.setBorderWidth(this.iconView, borderWidth);
            ImageBindingAdapters.setBorderOffset(this.iconView, borderWidth);
            this.mboundView3.setVisibility(selectedVisibility);
            this.mboundView4.setVisibility(unselectedVisibility);
            this.mboundView5.setVisibility(unselectedVisibility);
        }
    }
}
