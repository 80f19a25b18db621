/*
 * Declares typed references to a LinearLayout and a TextView in one data-binding layout. inflate
 * fills them by inflating a fixed layout resource through ViewDataBinding and casting the result.
 * The class declares no bound variables, so it has no setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView titleText;

  protected LinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component and passes root and attachToRoot through
    // unchanged.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   *This method receives DataBindingComponent instance as type Object instead of
   *type DataBindingComponent.
   *Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless you know what you're doing.
   */
  @Deprecated
  @NonNull
  public static LinearTextBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
    // The inflated root is attached to root only when attachToRoot is true and root is non-null;
    // otherwise root can still supply layout parameters.
    return (LinearTextBinding)ViewDataBinding.inflateInternal(inflater, 2131558684, root, attachToRoot, bindingComponent);
  }
}
