/*
 * Fills the no-access panel from a NoAccessTypeConfig: its title and message resources, the logout
 * button label, and a retry button whose label and visibility follow the config. The config is the
 * layout's only variable and no fields are observed, so a single dirty bit covers everything.
 * setConfig marks that bit and requests a rebind, and executeBindings then applies all five view
 * updates together.
 */
package com.syrero.bamboodata.selbetra;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboo.R;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.mfa.NoAccessTypeConfig;
import selbetra.NoAccessViewBinding;

/**
 * Binding of no_access_view: shows the texts of the NoAccessTypeConfig variable.
 */
public class NoAccessViewBindingImpl extends NoAccessViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /** The root is slot 0, found by its layout tag; the other views are found by id. */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.no_access_title, 1);
    sViewsWithIds.put(R.id.no_access_message, 2);
    sViewsWithIds.put(R.id.retry_button, 3);
    sViewsWithIds.put(R.id.logout_button, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /** Starts with every bit set, so the first pass binds everything. */
  private long mDirtyFlags = -1;

  public NoAccessViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root LinearLayout plus the two texts and two buttons listed by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NoAccessViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable fields: the config is read once per pass and is not watched.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is also the config bit, so invalidating simply re-applies the current config.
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
    // 60 is the config variable's id; any other id returns false.
    if (60 == variableId) {
      setConfig((NoAccessTypeConfig) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setConfig(@Nullable NoAccessTypeConfig config) {
    this.mConfig = config;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Read and cleared under the lock, so a setConfig that arrives during the pass marks the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NoAccessTypeConfig config = mConfig;
    // A null config skips every update, leaving the views with whatever they last showed.
    if ((dirtyFlags & 0x1L) != 0 && config != null) {
      titleText.setText(config.getTitleRes());
      messageText.setText(config.getMessageRes());
      // The config's button ends the session; its action retries, which a terminal failure
      // does not offer.
      logoutButton.setText(config.getButtonRes());
      retryButton.setText(config.getActionRes());
      // Example: a terminal config hides retry with GONE, so it takes no space; otherwise retry is
      // shown with the action text.
      retryButton.setVisibility(config.isTerminal() ? View.GONE : View.VISIBLE);
    }
  }
}
