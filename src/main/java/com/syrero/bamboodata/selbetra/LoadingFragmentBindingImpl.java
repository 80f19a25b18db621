/*
 * Binds the startup loading screen's views to a StartupViewModel: the logo, no-access notice and
 * spinner each take their visibility from one of the model's three observable integer fields.
 * Setting the model, or a change in one of those fields, sets a dirty bit and requests a rebind.
 * executeBindings then copies only the visibilities whose bits are set. Bits 0 to 2 track the
 * content, placeholder and spinner fields, and bit 3 tracks the model itself.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.ObservableField;
import app.startup.StartupViewModel;
import com.syrero.bamboodata.sharedFunctionality.authentication.NoAccessView;
import selbetra.LoadingFragmentBinding;

/**
 * Binding of loading_fragment: the logo, no-access notice and spinner follow the view model's content, placeholder and spinner visibilities.
 */
public class LoadingFragmentBindingImpl extends LoadingFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /** The root is slot 0, found by its layout tag; the other views are found by id. */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.no_access_view, 1);
    sViewsWithIds.put(R.id.startup_background, 2);
    sViewsWithIds.put(R.id.startup_logo, 3);
    sViewsWithIds.put(R.id.startup_spinner, 4);
  }

  /** Starts with every bit set, so the first pass binds everything. */
  private long mDirtyFlags = -1;

  /**
   * Five slots: the root plus the four views listed by id.
   */
  public LoadingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LoadingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observable fields this binding can watch, matching the local ids 0 to
    // 2 used by onFieldChange and updateRegistration.
    super(bindingComponent, root, 3
        , (NoAccessView) bindings[1]
        , (View) bindings[2]
        , (FrameLayout) bindings[0]
        , (ImageView) bindings[3]
        , (ProgressBar) bindings[4]);
    this.startupLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0xf sets all four bits, so the next pass re-registers and re-applies each visibility.
      mDirtyFlags = 0xfL;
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
    // 61 is the view model variable's id; any other id returns false.
    if (61 == variableId) {
      setViewModel((StartupViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable StartupViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Each mask in executeBindings includes 0x8, so a new model forces all three branches,
      // because every field now comes from it.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Fields 0, 1 and 2 are the content, placeholder and spinner visibilities.
    if (localFieldId >= 0 && localFieldId <= 2) {
      synchronized (this) {
        // Example: a placeholder change arrives as local id 1 and sets bit 0x2, so only the 0xa
        // branch reruns.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Flags are read and cleared under the lock, so a change that arrives during the pass sets a
    // fresh bit for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StartupViewModel viewModel = mViewModel;
    ObservableField<Integer> content = null;
    ObservableField<Integer> placeholder = null;
    ObservableField<Integer> spinner = null;
    // With no model, all three fields stay null.
    if (viewModel != null) {
      content = viewModel.getContentVisibility();
      placeholder = viewModel.getPlaceholderVisibility();
      spinner = viewModel.getSpinnerVisibility();
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // Registering watches the field under local id 0; a null field drops any earlier
      // registration.
      updateRegistration(0, content);
      // safeUnbox turns a null value into 0, which is View.VISIBLE, so a missing model or an empty
      // field shows the view.
      startupLogo.setVisibility(ViewDataBinding.safeUnbox(content != null ? content.get() : null));
    }
    if ((dirtyFlags & 0xaL) != 0) {
      updateRegistration(1, placeholder);
      noAccessView.setVisibility(ViewDataBinding.safeUnbox(placeholder != null ? placeholder.get() : null));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      updateRegistration(2, spinner);
      startupSpinner.setVisibility(ViewDataBinding.safeUnbox(spinner != null ? spinner.get() : null));
    }
  }
}
