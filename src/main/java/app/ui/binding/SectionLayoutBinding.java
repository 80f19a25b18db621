/*
 * Concrete binding that maps a three-view tree, a ConstraintLayout root plus a LinearLayout and a
 * TextView, into an array and hands the inner two to LinearTextBinding. With no bound expressions,
 * its dirty flag simply marks a pending pass: 1 after invalidateAll, 0 after executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SectionLayoutBinding extends LinearTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public SectionLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
    );
  }

  /**
   * The LinearLayout comes from slot 1 and the TextView from slot 2, the slots assigned to their
   * ids in the static block; the root in slot 0 is kept in this class's own field.
   */
  private SectionLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout)bindings[1], (TextView)bindings[2]);
    this.rootLayout =
      (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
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
    // Returns true without storing anything; executeBindings binds no values.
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
    sViewsWithIds.put(2131362482, 1);
    sViewsWithIds.put(2131362714, 2);
  }
}
