/*
 * Implements the action footer binding: it keeps a title and two Boolean flags, records which ones
 * changed in a bit mask, and on the library's rebind pass writes only the affected views. The
 * title becomes the subtitle text, the primary flag shows or hides the caption, and the secondary
 * flag shows or hides the action button. Each setter stores its value, sets its bit, notifies
 * observers and requests a rebind; executeBindings snapshots and clears the mask under the lock
 * before touching views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FooterActionBinding extends ActionFooterBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final ConstraintLayout rootLayout;
  // Bit 1: primary flag, bit 2: title, bit 4: secondary flag, bit 8: full rebind pending.
  private long mDirtyFlags = -1L;

  public FooterActionBinding(DataBindingComponent bindingComponent, View root) {
    this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
    );
  }

  /**
   * Slot 0 is the root layout, 1 the subtitle, 2 the caption and 3 the button; each view's tag is
   * cleared once it has been mapped.
   */
  private FooterActionBinding(
    DataBindingComponent bindingComponent,
    View root,
    Object[] bindings
  ) {
    super(
      bindingComponent,
      root,
      0,
      (BambooButton)bindings[3],
      (TextView)bindings[1],
      (TextView)bindings[2]
    );
    this.actionButton.setTag(null);
    this.rootLayout =
      (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleView.setTag(null);
    this.captionView.setTag(null);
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
    // Ids 31, 35 and 5 route to the primary flag, title and secondary flag setters; any other id
    // returns false so the caller knows the variable was not consumed. A value of the wrong type
    // fails at the cast.
    boolean variableSet = true;
    if (31 == variableId) {
      this.setPrimaryFlag((Boolean)variable);
    } else if (35 == variableId) {
      this.setTitle((String)variable);
    } else if (5 == variableId) {
      this.setSecondaryFlag((Boolean)variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setSecondaryFlag(Boolean secondaryFlag) {
    this.mSecondaryFlag = secondaryFlag;
    synchronized(this) {
      this.mDirtyFlags |= 4L;
    }

    this.notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setPrimaryFlag(Boolean primaryFlag) {
    this.mPrimaryFlag = primaryFlag;
    synchronized(this) {
      this.mDirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  public void setTitle(String title) {
    this.mTitle = title;
    synchronized(this) {
      this.mDirtyFlags |= 2L;
    }

    this.notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and zeroing under the lock means a setter called while views are updated sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    Boolean primaryFlag = this.mPrimaryFlag;
    String mTitle = this.mTitle;
    Boolean secondaryFlag = this.mSecondaryFlag;
    // Mask 9 covers the primary-flag bit and the full-rebind bit, so the caption is recomputed
    // after either setPrimaryFlag or invalidateAll; a null flag unboxes to false.
    long primaryDynamicFlags = dirtyFlags & 9L;
    int primaryChecked = 0;
    boolean primaryCheckedBoolean = false;
    int secondaryChecked = 0;
    if (primaryDynamicFlags != 0L) {
      primaryCheckedBoolean = ViewDataBinding.safeUnbox(primaryFlag);
      if (primaryDynamicFlags != 0L) {
        dirtyFlags =
          primaryCheckedBoolean
            ? dirtyFlags | 32L
            : dirtyFlags | 16L;
      }

      // 8 is View.GONE: hide the caption when the flag is off.
      if (!primaryCheckedBoolean) {
        primaryChecked = 8;
      }
    }

    // Mask 12 pairs the secondary-flag bit with the full-rebind bit; the button stays at 0, which
    // is View.VISIBLE, unless the flag unboxes to false.
    long secondaryDynamicFlags = dirtyFlags & 12L;
    boolean secondaryCheckedBoolean = false;
    if (secondaryDynamicFlags != 0L) {
      secondaryCheckedBoolean = ViewDataBinding.safeUnbox(secondaryFlag);
      if (secondaryDynamicFlags != 0L) {
        dirtyFlags =
          secondaryCheckedBoolean
            ? dirtyFlags | 128L
            : dirtyFlags | 64L;
      }

      if (!secondaryCheckedBoolean) {
        secondaryChecked = 8;
      }
    }

    if ((dirtyFlags & 12L) != 0L) {
      this.actionButton.setVisibility(secondaryChecked);
    }

    // For example, after only setTitle the mask is 2: 2 & 12 and 2 & 9 are 0, so just the subtitle
    // text is rewritten.
    if ((dirtyFlags & 10L) != 0L) {
      TextViewBindingAdapter.setText(this.subtitleView, mTitle);
    }

    if ((dirtyFlags & 9L) != 0L) {
      this.captionView.setVisibility(primaryChecked);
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
      // 8 is the full-rebind bit, which every mask in executeBindings includes, so the next pass
      // refreshes all three views.
      this.mDirtyFlags = 8L;
    }

    this.requestRebind();
  }
}
