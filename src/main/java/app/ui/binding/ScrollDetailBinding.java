/*
 * Concrete detail binding that collects an icon, six text views and its NestedScrollView root into
 * an eight-slot array and passes them to DetailBinding. It binds no expressions; its dirty flag
 * only marks whether a binding pass is pending, set to 1 by invalidateAll and cleared by
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScrollDetailBinding extends DetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private final NestedScrollView scrollView;
  private long mDirtyFlags = -1L;

  public ScrollDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
    );
  }

  /**
   * Slots do not follow field order: firstText is slot 3, secondText 2, thirdText 4, fourthText 7,
   * fifthText 5 and sixthText 6, matching the slot numbers given in the static block.
   */
  private ScrollDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
      bindingComponent,
      root,
      0,
      (TextView)bindings[3],
      (TextView)bindings[2],
      (ImageView)bindings[1],
      (TextView)bindings[4],
      (TextView)bindings[7],
      (TextView)bindings[5],
      (TextView)bindings[6]
    );
    this.scrollView =
      (NestedScrollView)bindings[0];
    this.scrollView.setTag(null);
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
    // Each id maps to the bindings slot that the private constructor casts, so changing a slot
    // here means changing that cast too.
    sViewsWithIds.put(2131363066, 1);
    sViewsWithIds.put(2131363008, 2);
    sViewsWithIds.put(2131362582, 3);
    sViewsWithIds.put(2131363840, 4);
    sViewsWithIds.put(2131363944, 5);
    sViewsWithIds.put(2131363945, 6);
    sViewsWithIds.put(2131363841, 7);
  }
}
