/*
 * Concrete data binding for an image-and-text card that maps four views from the inflated tree and
 * binds no expressions, so a rebind pass only clears its dirty state. The static table assigns
 * three child ids to slots 1 to 3 of the bindings array, and slot 0 holds the root layout.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardBinding extends ImageTextCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  public CardBinding(DataBindingComponent bindingComponent, View root) {
    this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
    );
  }

  /**
   * Slot order is not argument order: slot 1 is the image, while slots 2 and 3 are the text views,
   * matching the ids placed in sViewsWithIds.
   */
  private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
      bindingComponent,
      root,
      0,
      (ConstraintLayout)bindings[0],
      (TextView)bindings[2],
      (ImageView)bindings[1],
      (TextView)bindings[3]
    );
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
    // Returns true without storing the value, so no variable changes what the card shows.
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
    sViewsWithIds.put(2131363066, 1);
    sViewsWithIds.put(2131363008, 2);
    sViewsWithIds.put(2131363149, 3);
  }
}
