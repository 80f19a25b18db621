/*
 * Concrete binding that colors a vector image and its label according to the active flag.
 * setActive stores the flag, sets dirty bit 0x1, notifies listeners and requests a rebind.
 * executeBindings takes and clears the bits and turns the flag into a boolean. It picks one pair
 * of color resources for the active state and another for the inactive state, then applies the
 * tint and the text color together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.holders2.ViewBindings;

public class VectorImageToggleBinding extends VectorImageBinding  {



    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        // No view is looked up by id; all three slots come from the layout's tags.
        sViewsWithIds = null;

    }
    @NonNull
    private final LinearLayout rootLayout;

    public VectorImageToggleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root layout, 1 the vector image and 2 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VectorImageToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (com.syrero.bamboodata.sharedUI.views.VectorImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
        this.avatarView.setTag(null);
        this.labelText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 47 is handled; a non-Boolean value for it throws ClassCastException.
        if (47 == variableId) {
            setActive((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setActive(@Nullable Boolean Active) {
        this.active = Active;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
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
        int colorAvatar = 0;
        int colorLabel = 0;
        java.lang.Boolean active = this.active;

        boolean getActiveBoolean6 = false;
        if ((dirtyFlags & 0x3L) != 0) {



                // safeUnbox turns a null flag into false, so an unset or cleared flag shows the
                // inactive colors.
                getActiveBoolean6 = ViewDataBinding.safeUnbox(active);
            if((dirtyFlags & 0x3L) != 0) {
                if(getActiveBoolean6) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }


                // In the inactive case, the image and the label both use the same color resource;
                // the active case uses a separate resource for each. Each color is resolved
                // against its own view's context at bind time.
                colorAvatar = getActiveBoolean6 ? ViewDataBinding.getColorFromResource(avatarView, 2131099810) : ViewDataBinding.getColorFromResource(avatarView, 2131099809);
                colorLabel = getActiveBoolean6 ? ViewDataBinding.getColorFromResource(labelText, 2131099803) : ViewDataBinding.getColorFromResource(labelText, 2131099809);
        }
        // Both branches share mask 0x3, so a setActive call or invalidateAll always refreshes both
        // colors together.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setVectorTint(this.avatarView, colorAvatar);
            this.labelText.setTextColor(colorLabel);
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
            // 0x2 on its own matches the 0x3 mask in executeBindings, so one full pass recolors
            // both views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
