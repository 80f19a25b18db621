/*
 * Applies the hideLabel variable to a layout by hiding the icon when it is true and showing it
 * otherwise. setHideLabel stores the value, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object's lock. It updates the icon's
 * visibility only when the variable changed or everything was invalidated; the container is mapped
 * for access but never updated here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class ToggleLayoutBinding extends ToggleLabelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their binding indices
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Index 2, the container, is found through this id. Index 1, the icon, is not in the table.
    sViewsWithIds.put(2131362479, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public ToggleLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ToggleLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Array index 2 goes to container and index 1 to icon, matching the table above and the size 3
    // passed to mapBindings.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (VectorImageView) bindings[1]
        );
    this.icon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 falls inside the 0x3 mask, so a full invalidation reapplies the icon's visibility.
      dirtyFlags = 0x2L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 28 is the variable id for hideLabel. Any other id returns false and leaves the state
    // unchanged.
    if (28 == variableId) {
      setHideLabel((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHideLabel(@Nullable Boolean HideLabel) {
    this.hideLabel = HideLabel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default: return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The field is cleared inside the lock, so a setter called during this pass marks work for
      // the next one.
      this.dirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxHideLabelViewGONEViewVISIBLE = 0;
    java.lang.Boolean hideLabel = null;

    hideLabel = this.hideLabel;

    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox maps null to false. For example, setHideLabel(null) sets 0x1; 0x1 & 0x3 is
      // nonzero, so the icon becomes VISIBLE. Only Boolean.TRUE gives GONE.
      boolean androidxDatabindingViewDataBindingSafeUnboxHideLabel = ViewDataBinding.safeUnbox(hideLabel);
      if((dirtyFlags & 0x3L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxHideLabel) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      androidxDatabindingViewDataBindingSafeUnboxHideLabelViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxHideLabel) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.icon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxHideLabelViewGONEViewVISIBLE);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): hideLabel
      flag 1 (0x2L): rebind all
      flag 2 (0x4L): hideLabel is false
      flag 3 (0x8L): hideLabel is true
    flag mapping end*/
}
