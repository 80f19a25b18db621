/*
 * Applies an EditFieldHeaderDisplayModel to the footer views: the title text comes from the model,
 * the subtitle shows only when the model is required, and the icon only when it is locked.
 * setState and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and, if either of the two low bits was set,
 * writes all three views. Slots 4 and 5 of the mapped view array are wrapped in EditDateBinding
 * instances when present.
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

import app.fields.display.EditFieldHeaderDisplayModel;
import app.selbetra.EditDateBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class DetailFooterBindingImpl extends DetailFooterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The view with this id is mapped without a binding expression and lands in slot 6, which the
    // constructor passes on as separator.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364170, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final EditDateBinding mboundView4;
  @Nullable
  private final EditDateBinding mboundView5;

  public DetailFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills a 7-slot array, one slot per mapped view, with the root
    // in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DetailFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (VectorImageView) bindings[3]
        , (TextView) bindings[1]
        , (View) bindings[6]
        );
    // The tags are cleared once the views are mapped, so these views no longer carry the tag
    // values mapBindings read.
    this.editFieldSubtitle.setTag(null);
    this.icon.setTag(null);
    // Slots 4 and 5 may be null, so each EditDateBinding is created only when its view exists;
    // otherwise the field stays null.
    this.mboundView4 = bindings[4] != null ? EditDateBinding.bind((View) bindings[4]) : null;
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = bindings[5] != null ? EditDateBinding.bind((View) bindings[5]) : null;
    this.editFieldTitle.setTag(null);
    // setRootTag ties this binding to the root, so a later lookup of the binding for that root
    // finds this instance.
    setRootTag(root);
    // Construction ends with a full rebind request, so the views show the null-state values even
    // if setState is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, replacing the all-ones initial value. Bit 0x2 alone still
      // satisfies the 0x3 mask in executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 19 is the only variable id accepted here; any other id returns false and leaves mState
    // unchanged.
    if (19 == variableId) {
      setState((EditFieldHeaderDisplayModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(@Nullable EditFieldHeaderDisplayModel State) {
    this.mState = State;
    // The bit is set under the same lock that executeBindings uses to read and clear the flags, so
    // an update that arrives mid-bind is kept for the next pass.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners for property 19 are told before the rebind is scheduled; the views change only
    // when executeBindings runs.
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags happen in one locked step, so flags set afterward start
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EditFieldHeaderDisplayModel state = mState;
    java.lang.String stateTitle = null;
    boolean stateIsRequired = false;
    int iconVisibility = 0;
    int stateIsRequiredViewVISIBLEViewGONE = 0;
    boolean stateIsLocked = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null state all three reads are skipped, so the title stays null and both booleans
        // stay false. For example, after construction with no setState (flags 0x2), the icon and
        // subtitle become GONE and the title is set to null.
        if (state != null) {
          // read state.isLocked()
          stateIsLocked = state.isLocked();
          // read state.title
          stateTitle = state.getTitle();
          // read state.isRequired()
          stateIsRequired = state.isRequired();
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(stateIsLocked) {
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(stateIsRequired) {
            dirtyFlags |= 0x8L;
          }
          else {
            dirtyFlags |= 0x4L;
          }
        }
            // read state.isLocked() ? View.VISIBLE : View.GONE
        iconVisibility = ((stateIsLocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read state.isRequired() ? View.VISIBLE : View.GONE
        stateIsRequiredViewVISIBLEViewGONE = ((stateIsRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // For example, a model with isLocked true and isRequired false gives the icon VISIBLE and the
    // subtitle GONE, and the model's title is written to editFieldTitle.
    if ((dirtyFlags & 0x3L) != 0) {
      this.editFieldSubtitle.setVisibility(stateIsRequiredViewVISIBLEViewGONE);
      this.icon.setVisibility(iconVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editFieldTitle, stateTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): state
      flag 1 (0x2L): null
      flag 2 (0x4L): state.isRequired() ? View.VISIBLE : View.GONE
      flag 3 (0x8L): state.isRequired() ? View.VISIBLE : View.GONE
      flag 4 (0x10L): state.isLocked() ? View.VISIBLE : View.GONE
      flag 5 (0x20L): state.isLocked() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
