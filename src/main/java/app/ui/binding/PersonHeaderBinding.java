/*
 * Concrete binding that shows one employee from a header config item: a job title, an avatar
 * loaded from a photo URL, and a display name. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings reads the employee fields and writes all three views whenever
 * that bit, or the 0x2 full-refresh bit from invalidateAll, is on. No observable fields are
 * tracked, so only these two calls trigger an update, and changes made to the employee after
 * setItem appear only after another setItem or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.holders2.ViewBindings;

import approvals.GenericApprovalsHeaderViewConfig;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PersonHeaderBinding extends AvatarItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is located by id; all four slots are filled from the layout's tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;

    public PersonHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: 0 is the root layout, 1 the avatar, and 2 and 3 the two text
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PersonHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (com.syrero.bamboodata.sharedUI.views.CircleyImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
        this.titleView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false and leaves the item as it
        // was.
        if (10 == variableId) {
            setItem((GenericApprovalsHeaderViewConfig) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setItem(@Nullable GenericApprovalsHeaderViewConfig Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
        String employeeTitle = null;
        java.lang.String employeePhotoUrl = null;
        java.lang.String employeeName = null;
        GenericApprovalsHeaderViewConfig item = this.mItem;

        // Both branches use mask 0x3, so a single setItem or invalidateAll refreshes all three
        // views together.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item, or an item without an employee, leaves all three values null. Both
                // texts are then cleared and loadImage receives a null URL.
                if (item != null) {
                    // read item.employee
                    com.syrero.android.models.Person itemEmployee = item.getEmployee();


                    if (itemEmployee != null) {
                        // read item.employee.displayName
                        employeeName = itemEmployee.getDisplayName();
                        // read item.employee.jobTitle
                        employeeTitle = itemEmployee.getJobTitle();
                        // read item.employee.photoUrl
                        employeePhotoUrl = itemEmployee.getPhotoUrl();
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The job title goes into titleView and the display name into subtitleView.
            TextViewBindingAdapter.setText(this.titleView, employeeTitle);
            ViewBindings.loadImage(this.avatarView, employeePhotoUrl);
            TextViewBindingAdapter.setText(this.subtitleView, employeeName);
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
            // This replaces the bits with 0x2, which on its own already matches the 0x3 mask in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
