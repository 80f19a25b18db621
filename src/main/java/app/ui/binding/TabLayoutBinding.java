/*
 * Data-binding implementation that drives the tab strip's visibility from an
 * EmployeeDetailsViewModel. setViewModel stores the model and marks it dirty. executeBindings then
 * reads the model's tabsVisibility observable, registers for its changes in local slot 0 and
 * applies the value to tabLayout. Later changes to that observable come back through
 * onFieldChange, set bit 1 and cause a rebind. Three dirty bits are used: 1 for the observable, 2
 * for a new model and 4 for a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import employee.details.EmployeeDetailsViewModel;

public class TabLayoutBinding extends EmployeeTabsBinding  {

    // Inclusions
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null ;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
      viewIds = new SparseIntArray();
      // The single mapped ID fills slot 2 of the args array; slots 0 and 1 are also read from that
      // array in the constructor.
      viewIds.put(2131364142, 2);
    }

    // Stores dirty flags.
    private long dirtyFlags = -1L ;

    public TabLayoutBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings( bindingComponent, view, 3, includedLayouts, viewIds ));
    }

    private TabLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] args) {
      // The 1 is the count of local observable slots, matching the single updateRegistration slot
      // used in executeBindings.
      super( bindingComponent, root, 1, (androidx.constraintlayout.widget.ConstraintLayout) args[0], (com.syrero.bamboo.features.employee.details.ScrollableTabLayout)args[1], (androidx.viewpager.widget.ViewPager)args[2] );

      // Setting all properties.
      this.rootLayout.setTag(null);
      this.tabLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
    }


    // [START] onChange functions
    private boolean onChangeTabPosition(ObservableField<java.lang.Integer> TabPosition, int fieldId) {
        // fieldId 0 means the observable's value as a whole changed; other property IDs are
        // ignored and report no change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    // [END] onChange functions


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the tabsVisibility observable registered in executeBindings; any other
                // slot is not handled.
                return onChangeTabPosition((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
        // 54 is the view model variable id
        if (54 == variableId) {
            // An object of another type passed under this ID throws ClassCastException.
            setViewModel((EmployeeDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
    }


    @Override
    public void setViewModel(@Nullable EmployeeDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlagSet;
        synchronized (this) {
            dirtyFlagSet = dirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being set marks the flags again and is picked up by a later pass.
            dirtyFlags = 0;
        }
        EmployeeDetailsViewModel viewModel = mViewModel;
        // Mask 7 covers all three bits, so an observable change, a new model or a full
        // invalidation each re-read the visibility.
        long tabsDirtyFlags = dirtyFlagSet & 7;
        int tabLayoutTabsVisibility = 0;
        if (tabsDirtyFlags != 0) {
                java.lang.Integer intermediate = null;
                ObservableField<java.lang.Integer> visibilityViewModelTabsVisibility = null;

                if (viewModel != null) {
                    // read viewModel.getTabsVisibility()
                    visibilityViewModelTabsVisibility = viewModel.getTabsVisibility();
                }
                // Registering even when the observable is null drops any listener left on a
                // previous model's field.
                updateRegistration(0, visibilityViewModelTabsVisibility);


                if (visibilityViewModelTabsVisibility != null) {
                    // read viewModel.getTabsVisibility().get()
                    intermediate = visibilityViewModelTabsVisibility.get();
                }


                // safeUnbox maps a null Integer to 0, so with no model or an empty field the tabs
                // get 0, which is View.VISIBLE.
                tabLayoutTabsVisibility = ViewDataBinding.safeUnbox(intermediate);
        }
        if (tabsDirtyFlags != 0) {
            this.tabLayout.setVisibility(tabLayoutTabsVisibility);
        }
    }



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
        synchronized (this) {
            // 4 is the full-invalidation bit, which mask 7 in executeBindings picks up.
            dirtyFlags = 4;
        }
        requestRebind();
    }


}
