/*
 * Ties the no-access layout to a data-binding object holding four view references and a bindable
 * config. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout's id,
 * and both bind overloads end in ViewDataBinding.bind. The overloads without a component argument
 * supply DataBindingUtil's default component. The config setter is abstract, so pushing a config
 * into the views is left to the concrete subclass.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboo.R;
import android.widget.Button;
import android.widget.TextView;
import app.mfa.NoAccessTypeConfig;

/**
 * Data binding for layout no_access_view: the no-access notice: title, message, retry and log-out buttons, all from the config. The concrete class is the one the data binder
 * mapper returns for the layout's root tag.
 */
public abstract class NoAccessViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button logoutButton;

  /**
   * Read back by getConfig; it stays null until a subclass assigns it.
   */
  @Bindable
  protected NoAccessTypeConfig mConfig;

  /**
   * The base constructor takes the binding component, the root and the layout's count of observed
   * local fields, while the four views arrive already resolved.
   */
  protected NoAccessViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView messageText, Button retryButton, Button logoutButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
    this.retryButton = retryButton;
    this.logoutButton = logoutButton;
  }

  public abstract void setConfig(@Nullable NoAccessTypeConfig config);

  @Nullable
  public NoAccessTypeConfig getConfig() {
    return mConfig;
  }

  @NonNull
  public static NoAccessViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoAccessViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unlike the view bindings in this package, attaching is left to the inflater through
    // attachToRoot rather than done by a separate addView.
    return ViewDataBinding.<NoAccessViewBinding>inflateInternal(inflater, R.layout.no_access_view, root, attachToRoot, component);
  }

  @NonNull
  public static NoAccessViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoAccessViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NoAccessViewBinding>inflateInternal(inflater, R.layout.no_access_view, null, false, component);
  }

  public static NoAccessViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoAccessViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding through the data binder mapper, so the
    // cast holds only when that mapper maps this layout id to a NoAccessViewBinding subclass.
    return (NoAccessViewBinding) bind(component, view, R.layout.no_access_view);
  }
}
