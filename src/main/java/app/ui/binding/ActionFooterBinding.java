/*
 * Binds a Boolean flag and a String text to the views of a layout and applies them on the next
 * rebind. Each setter stores its value in an inherited field, sets one bit in dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock. It
 * then updates only the views whose bits are set: the text goes to label, and the flag makes
 * button VISIBLE or GONE.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActionFooterBinding extends StatusBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their binding indices
  private static final SparseIntArray sViewsWithIds;

  static {
    // The views at array indices 3 and 4 are found by looking up these view ids. Indices 1 and 2
    // are not in this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362310, 3);
    sViewsWithIds.put(2131363999, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public ActionFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 5 views with the root at index 0. The casts in the private
    // constructor depend on these indices.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActionFooterBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (VectorImageView) bindings[3]
        , (TextView) bindings[1]
        , (BambooButton) bindings[2]
        , (TextView) bindings[4]
        );
    this.label.setTag(null);
    this.button.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 overlaps both masks used in executeBindings (0x5 and 0x6), so a full invalidation
      // updates both label and button.
      dirtyFlags = 0x4L;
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
    // An unknown id returns false and changes nothing. A value of the wrong type fails with
    // ClassCastException at the cast.
    if (5 == variableId) {
      setFlag((Boolean) variable);
    }
    else if (22 == variableId) {
      setText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFlag(@Nullable Boolean Flag) {
    this.mFlag = Flag;
    synchronized(this) {
      // Bit 0x1 matches only the 0x5 mask, so a flag change updates the button's visibility but
      // not the label.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
      // Bit 0x2 matches only the 0x6 mask, so a text change updates the label alone.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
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
      // The snapshot is taken and cleared under the lock, so a setter called while views are being
      // updated marks work for a later pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxFlagViewGONEViewVISIBLE = 0;
    java.lang.Boolean flag = null;
    java.lang.String textAndroidStringEmptyTextTextJavaLangStringText = null;

    flag = mFlag;
    textAndroidStringEmptyTextTextJavaLangStringText = mText;

    if ((dirtyFlags & 0x5L) != 0) {
      // safeUnbox turns null into false, so a null flag hides the button. For example,
      // setFlag(null) sets 0x1; 0x1 & 0x5 is nonzero, so the button becomes GONE.
      boolean androidxDatabindingViewDataBindingSafeUnboxFlag = ViewDataBinding.safeUnbox(flag);
      if((dirtyFlags & 0x5L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxFlag) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      androidxDatabindingViewDataBindingSafeUnboxFlagViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.label, textAndroidStringEmptyTextTextJavaLangStringText);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.button.setVisibility(androidxDatabindingViewDataBindingSafeUnboxFlagViewGONEViewVISIBLE);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): flag
      flag 1 (0x2L): text
      flag 2 (0x4L): rebind all
      flag 3 (0x8L): flag is false
      flag 4 (0x10L): flag is true
    flag mapping end*/
}
