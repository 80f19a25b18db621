/*
 * Abstract data-binding base for a layout with a LinearLayout container and an icon. It carries
 * one nullable Boolean variable, hideLabel, which a subclass applies to the views through
 * setHideLabel. The inflate methods create the concrete binding for the layout id through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class ToggleLabelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final VectorImageView icon;

  protected ToggleLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, VectorImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
  }

  /**
   * Written by the subclass setter and read during its binding pass. null is allowed.
   */
  @Nullable
  protected Boolean hideLabel;

  public abstract void setHideLabel(@Nullable Boolean hideLabel);

  @NonNull
  public static ToggleLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload with the global default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToggleLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToggleLabelBinding>inflateInternal(inflater, 2131558574, root, attachToRoot, component);
  }
}
