/*
 * Declares a data-binding layout with one TextView and two variables, an Integer count and a
 * String label. Like TextValueBinding, it is inflated without a parent and never attached, and
 * inflate returns the binding that maps to its layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TextValueIntBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  /**
   * A boxed Integer, so it stays null until a count is set.
   */
  protected Integer count;

  protected String label;

  protected TextValueIntBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
  }

  @NonNull
  public static TextValueIntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   *This method receives DataBindingComponent instance as type Object instead of
   *type DataBindingComponent.
   *Use {@link #inflate(LayoutInflater)} unless you know what you're doing.
   */
  @Deprecated
  @NonNull
  public static TextValueIntBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast relies on the layout resource mapping to a subclass of this type; the parent is
    // fixed to null.
    return (TextValueIntBinding)ViewDataBinding.inflateInternal(inflater, 2131558511, null, false, bindingComponent);
  }
}
