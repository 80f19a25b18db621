/*
 * Hands the views of file_viewer_wrapper_fragment to the FileViewerWrapperFragmentBinding base
 * class and binds no variables. The constructor maps seven slots from the root, passes slots 1 to
 * 6 to the base constructor and requests a first rebind; a rebind only clears the dirty flag.
 */
package com.syrero.bamboodata.selbetra;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboo.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.syrero.bamboodata.databinding.FileViewerWrapperFragmentBinding;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Binding of file_viewer_wrapper_fragment: maps the views only.
 */
public class FileViewerWrapperFragmentBindingImpl extends FileViewerWrapperFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /** The root is slot 0, found by its layout tag; the other views are found by id. */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id gets the slot index the constructor casts: the toolbar is slot 1 and the loading
    // view is slot 6.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.action_button, 3);
    sViewsWithIds.put(R.id.action_icon, 4);
    sViewsWithIds.put(R.id.file_viewer_container, 5);
    sViewsWithIds.put(R.id.loading_view, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /** Starts with every bit set, so the first pass binds everything. */
  private long mDirtyFlags = -1;

  public FileViewerWrapperFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six views keyed in sViewsWithIds; mapBindings fills the array
    // from the view tree.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FileViewerWrapperFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Toolbar) bindings[1]
        , (TextView) bindings[2]
        , (FrameLayout) bindings[3]
        , (VectorImageView) bindings[4]
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag once it is mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and schedules a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so no id is ever accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Cleared under the same lock that invalidateAll and hasPendingBindings take.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Nothing in this layout is bound to an expression.
  }
}
