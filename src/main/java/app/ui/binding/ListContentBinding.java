/*
 * Abstract data-binding base for a layout that exposes a LinearLayout list container and an icon
 * view. A concrete subclass supplies the binding logic. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with a fixed layout resource, and the shorter one uses the
 * default binding component.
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

public abstract class ListContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final VectorImageView iconView;

  protected ListContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listContainer, VectorImageView iconView) {
    // The local field count is passed through unchanged to the parent, which uses it for its
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.iconView = iconView;
  }

  @NonNull
  public static ListContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil, and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. attachToRoot is
    // passed through, so the library does the attaching itself.
    return ViewDataBinding.inflateInternal(inflater, 2131558549, root, attachToRoot, component);
  }
}
