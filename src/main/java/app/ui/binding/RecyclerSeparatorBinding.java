/*
 * Data-binding implementation for a separated-list layout that has no variables and no observed
 * fields. The public constructor maps the view tree into four slots and passes the list, the
 * separator and a plain view to the superclass. After that the binding only tracks a single dirty
 * flag, which invalidateAll sets and executeBindings clears, with no view updates.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerSeparatorBinding extends SeparatedListBinding  {

    // Inclusions
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null ;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
      viewIds = new SparseIntArray();
      // Each entry assigns a view ID to a slot of the args array that mapBindings fills; slots 1
      // to 3 are read in the private constructor and slot 0 is taken as the root layout.
      viewIds.put(2131363011, 1);
      viewIds.put(2131363711, 2);
      viewIds.put(2131363551, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Stores dirty flags.
    private long dirtyFlags = -1L ;

    public RecyclerSeparatorBinding(DataBindingComponent bindingComponent, View view) {
      // The array size of 4 covers slots 0 to 3, the highest being read as the RecyclerView.
      this(bindingComponent, view, ViewDataBinding.mapBindings( bindingComponent, view, 4, includedLayouts, viewIds ));
    }

    private RecyclerSeparatorBinding(DataBindingComponent bindingComponent, View root, Object[] args) {
      super( bindingComponent, root, 0, (android.view.View)args[1], (androidx.recyclerview.widget.RecyclerView)args[3], (com.syrero.bamboodata.sharedUI.components.BambooSeparator)args[2] );

      // Setting all properties.
      this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) args[0];
      // Clears the tag that the mapping step used to locate the root layout.
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever marks anything dirty here.
        return false ;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }


    @Override
    protected void executeBindings() {
        // Only resets the flag, since there are no expressions to apply to any view.
        synchronized(this) {
          // Reset the dirty flags.
          dirtyFlags = 0;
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
            dirtyFlags = 1;
        }
        requestRebind();
    }


}
