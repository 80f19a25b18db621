/*
 * Binds a text value and an Integer to a single label inside a LinearLayout: the text becomes the
 * label's text and the Integer its text color. Setters store into the superclass fields label and
 * count, mark a dirty bit, notify observers and request a rebind; executeBindings then applies
 * only the parts whose bit, or the full-rebind bit, is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleTextBinding extends TextValueIntBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final LinearLayout container;
  // Bit 1: text changed, bit 2: color changed, bit 4: full rebind pending.
  private long mDirtyFlags = -1L;

  public TitleTextBinding(DataBindingComponent bindingComponent, View root) {
    this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds)
    );
  }

  private TitleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[1]);
    this.container =
      (LinearLayout)bindings[0];
    this.container.setTag(null);
    this.labelText.setTag(null);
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
    boolean variableSet = true;
    // Id 51 carries the text and 9 the color; other ids return false, and a value of the wrong
    // type fails at the cast.
    if (51 == variableId) {
      this.setText((String)variable);
    } else if (9 == variableId) {
      this.setColor((Integer)variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  public void setColor(Integer color) {
    this.count = color;
    synchronized(this) {
      this.mDirtyFlags |= 2L;
    }

    this.notifyPropertyChanged(9);
    super.requestRebind();
  }

  public void setText(String text) {
    this.label = text;
    synchronized(this) {
      this.mDirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    String label = this.label;
    Integer count = this.count;
    // Mask 5 is the text bit plus the full-rebind bit and mask 6 the color bit plus the
    // full-rebind bit; after setColor alone the mask is 2, so only the color is reapplied.
    long textColor = dirtyFlags & 5L;
    long countDirtyFlags = dirtyFlags & 6L;
    int countInt = 0;
    if (countDirtyFlags != 0L) {
      // A null count unboxes to 0, which as an ARGB color is fully transparent.
      countInt = ViewDataBinding.safeUnbox(count);
    }

    if (textColor != 0L) {
      TextViewBindingAdapter.setText(this.labelText, label);
    }

    if (countDirtyFlags != 0L) {
      this.labelText.setTextColor(countInt);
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
      // Setting only bit 4 makes both masks non-zero on the next pass, so text and color are both
      // applied.
      this.mDirtyFlags = 4L;
    }

    this.requestRebind();
  }
}
