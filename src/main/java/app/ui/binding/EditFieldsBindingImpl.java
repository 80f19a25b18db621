/*
 * Concrete binding for the edit form that resolves its views from an array filled by mapBindings,
 * and keeps emailField and firstNameField in opposite visibility states driven by showDrilldown.
 * setShowDrilldown and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears those bits under the object's lock, then recomputes both
 * visibilities and applies them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.selbetra.EditDateBinding;
import app.selbetra.EditSingleLineBinding;

import com.syrero.bamboo.features.employee.tables.editing.views.EditDrilldownFieldView;
import com.syrero.bamboo.features.employee.tables.editing.views.EditSingleLineTextView;

public class EditFieldsBindingImpl extends EditFieldsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids that have no direct field binding to array slots 10 to 14, which mapBindings
    // fills by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362666, 10);
    sViewsWithIds.put(2131362667, 11);
    sViewsWithIds.put(2131362643, 12);
    sViewsWithIds.put(2131362674, 13);
    sViewsWithIds.put(2131362646, 14);
  }

    // 0x1: showDrilldown changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;

  private final EditSingleLineBinding mboundView2;

  private final LinearLayout mboundView0;

  private final EditSingleLineBinding mboundView4;

  private final EditSingleLineBinding mboundView5;

  private final EditSingleLineBinding mboundView6;

  private final EditDateBinding mboundView7;

  private final LinearLayout mboundView1;

  private final RootBinding mboundView8;

  public EditFieldsBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
    // mapBindings fills a 15-slot array, indices 0 to 14, which the private constructor reads by
    // position.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
  }

  private EditFieldsBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order is fixed: slot 3 becomes emailField and slot 2 becomes firstNameField, while
    // slots 10 to 14 come from the id table.
    super(bindingComponent, root, 0, (EditSingleLineTextView) bindings[12],
        (EditDrilldownFieldView) bindings[14], (EditDrilldownFieldView) bindings[3], (EditSingleLineTextView) bindings[2], (EditSingleLineTextView) bindings[10],
        (EditSingleLineTextView) bindings[11], (EditSingleLineTextView) bindings[13]
        );this.emailField.setTag(null);
    this.firstNameField.setTag(null);
    Object view0 = bindings[4];
    // Each included layout is bound only if its slot was filled; an empty slot leaves the field
    // null instead of throwing.
    this.mboundView2 = view0 != null ? EditSingleLineBinding.bind((View) view0) : null;
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    Object view1 = bindings[5];
    this.mboundView4 = view1 != null ? EditSingleLineBinding.bind((View) view1) : null;
    Object view2 = bindings[6];
    this.mboundView5 = view2 != null ? EditSingleLineBinding.bind((View) view2) : null;
    Object view3 = bindings[8];
    this.mboundView6 = view3 != null ? EditSingleLineBinding.bind((View) view3) : null;
    Object view4 = bindings[9];
    this.mboundView7 = view4 != null ? EditDateBinding.bind((View) view4) : null;
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    Object view5 = bindings[7];
    this.mboundView8 = view5 != null ? RootBinding.bind((View) view5) : null;
    setRootTag(root);
    // Sets the full-refresh bit, so the first executeBindings applies visibility even if
    // setShowDrilldown is never called.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 46 is handled; any other id yields false, which tells the caller the variable is not
    // part of this layout.
    if (46 == variableId) {
      setShowDrilldown((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowDrilldown(@Nullable Boolean ShowDrilldown) {
    this.showDrilldown = ShowDrilldown;
    // Locked because executeBindings reads and clears the flags under the same monitor; without
    // the lock this bit could be lost between that read and clear.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a change that arrives after this point
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
      Boolean showDrilldown = this.showDrilldown;

        int emailFieldVisibility = 0;
        int firstNameFieldVisibility = 0;

        // Mask 0x3 covers both the changed and the invalidated bits. After invalidateAll the word
        // is 0x2, and 0x2 & 0x3 is nonzero, so the visibilities are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read showDrilldown
                    boolean showDrilldownBoolean = ViewDataBinding.safeUnbox(showDrilldown);
            if((dirtyFlags & 0x3L) != 0) {
                if(showDrilldownBoolean) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }


                    // showDrilldown ? View.GONE : View.VISIBLE
                    emailFieldVisibility = ((showDrilldownBoolean) ? (View.GONE) : (View.VISIBLE));
                // showDrilldown ? View.VISIBLE : View.GONE
                    firstNameFieldVisibility = ((showDrilldownBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        // Applies both visibilities together. With the flag null or false, safeUnbox gives false,
        // so emailField shows and firstNameField is gone; true swaps them.
        if ((dirtyFlags & 0x3L) != 0) {

            this.emailField.setVisibility(emailFieldVisibility);
            this.firstNameField.setVisibility(firstNameFieldVisibility);
        }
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
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing, so any pending changed bit is dropped; both bits lead to the
      // same recomputation, so nothing is lost.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
