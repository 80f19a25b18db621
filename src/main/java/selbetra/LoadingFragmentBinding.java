/*
 * Data binding base for the loading layout: it keeps final references to five views and a bindable
 * StartupViewModel. Every inflate and bind overload that takes no component passes
 * DataBindingUtil.getDefaultComponent(). Each of them then ends in one of the deprecated
 * overloads, which call ViewDataBinding's inflateInternal or bind with the loading layout id.
 * setViewModel is left to the concrete class, while this class only reads the stored model back.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import app.startup.StartupViewModel;
import com.syrero.bamboodata.sharedFunctionality.authentication.NoAccessView;

/**
 * Data binding for layout loading_fragment: the start-up screen: company-coloured background, logo, spinner and the no-access notice. The concrete class is the one the data binder
 * mapper returns for the layout's root tag.
 */
public abstract class LoadingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NoAccessView noAccessView;

  @NonNull
  public final View startupBackground;

  @NonNull
  public final FrameLayout startupLayout;

  @NonNull
  public final ImageView startupLogo;

  @NonNull
  public final ProgressBar startupSpinner;

  /**
   * A protected field that subclasses write. It stays null until assigned, and getViewModel
   * returns it as it is.
   */
  @Bindable
  protected StartupViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding unchanged. The five views are stored once and
   * never reassigned.
   */
  protected LoadingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, NoAccessView noAccessView, View startupBackground, FrameLayout startupLayout, ImageView startupLogo, ProgressBar startupSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noAccessView = noAccessView;
    this.startupBackground = startupBackground;
    this.startupLayout = startupLayout;
    this.startupLogo = startupLogo;
    this.startupSpinner = startupSpinner;
  }

  /**
   * Abstract here, so storing the model in mViewModel and any work on the views belong to the
   * concrete class.
   */
  public abstract void setViewModel(@Nullable StartupViewModel viewModel);

  @Nullable
  public StartupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, set through DataBindingUtil, which may be null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the loading layout into root as attachToRoot asks and returns the
    // binding for it, cast to this class.
    return ViewDataBinding.<LoadingFragmentBinding>inflateInternal(inflater, R.layout.loading_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates with no parent and unattached, so the caller adds the root to a view tree.
    return ViewDataBinding.<LoadingFragmentBinding>inflateInternal(inflater, R.layout.loading_fragment, null, false, component);
  }

  public static LoadingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls ViewDataBinding's static bind with the loading layout id, and the result is cast
    // to this class.
    return (LoadingFragmentBinding) bind(component, view, R.layout.loading_fragment);
  }
}
