/*
 * Declares the data-binding type for splash_view, with one bound child, splashImage. Every inflate
 * and bind entry point delegates to ViewDataBinding. Each passes R.layout.splash_view and either
 * an explicit binding component or the default from DataBindingUtil. The instance returned is a
 * concrete subclass of this abstract type.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Data binding for layout splash_view: the animated splash image. The concrete class is the one the data binder
 * mapper returns for the layout's root tag.
 */
public abstract class SplashViewBinding extends ViewDataBinding {
  @NonNull
  public final VectorImageView splashImage;

  /**
   * Protected, so only subclasses construct it. The three leading arguments pass straight to the
   * ViewDataBinding constructor before splashImage is stored.
   */
  protected SplashViewBinding(Object _bindingComponent, View _root, int _localFieldCount, VectorImageView splashImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashImage = splashImage;
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil.getDefaultComponent() and forward to the
    // deprecated ones that take a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashViewBinding>inflateInternal(inflater, R.layout.splash_view, root, attachToRoot, component);
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SplashViewBinding>inflateInternal(inflater, R.layout.splash_view, null, false, component);
  }

  public static SplashViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout ID. Its result is declared as the base
    // type, hence the cast.
    return (SplashViewBinding) bind(component, view, R.layout.splash_view);
  }
}
