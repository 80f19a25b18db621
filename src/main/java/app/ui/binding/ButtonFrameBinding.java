/*
 * Abstract data-binding base for a layout that holds a button and a FrameLayout container and
 * exposes both views. The inflate methods create the concrete binding for that layout through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

public abstract class ButtonFrameBinding extends ViewDataBinding {
  @NonNull
  public final BambooButton button;

  @NonNull
  public final FrameLayout container;

  protected ButtonFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BambooButton button, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
  }

  @NonNull
  public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Passes the global default DataBindingComponent, which the deprecated overload otherwise
    // takes as an explicit argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id under root, attaching it only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<ButtonFrameBinding>inflateInternal(inflater, 2131558889, root, attachToRoot, component);
  }
}
