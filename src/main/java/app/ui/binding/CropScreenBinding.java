/*
 * Concrete crop screen binding that gathers five views from the inflated tree into a bindings
 * array and hands them to CropBinding. No expressions are bound, so the dirty flag only tracks
 * whether a binding pass is still due: invalidateAll sets it to 1, executeBindings clears it to 0
 * and hasPendingBindings reports whether it is non-zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.features.employee.personal.CropOverlayImageView;
import com.syrero.bamboo.features.employee.personal.PinchZoomImageView;
import com.syrero.bamboodata.sharedUI.components.BambooToolbar;

public class CropScreenBinding extends CropBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  public CropScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
    );
  }

  private CropScreenBinding(
    DataBindingComponent bindingComponent,
    View root,
    Object[] bindings
  ) {
    // Slot 0 is the root container and slots 1 to 4 come from sViewsWithIds; the overlay sits in
    // slot 4 even though it is the second view argument.
    super(
      bindingComponent,
      root,
      0,
      (ConstraintLayout)bindings[0],
      (CropOverlayImageView)bindings[4],
      (BambooToolbar)bindings[1],
      (ConstraintLayout)bindings[2],
      (PinchZoomImageView)bindings[3]
    );
    // Clearing the view tag and then setting the root tag lets the library find this binding again
    // from the root view.
    this.containerLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(
    int localFieldId,
    Object object,
    int fieldId
  ) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0L;
    }

  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      } else {
        return false;
      }
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1L;
    }

    this.requestRebind();
  }

  static {
    sViewsWithIds.put(2131362507, 1);
    sViewsWithIds.put(2131363174, 2);
    sViewsWithIds.put(2131363480, 3);
    sViewsWithIds.put(2131362506, 4);
  }
}
