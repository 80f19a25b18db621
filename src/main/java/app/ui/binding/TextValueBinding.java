/*
 * Declares a data-binding layout holding one TextView and a String variable named value. inflate
 * always builds a detached hierarchy, with no parent and attachToRoot false, and returns the
 * binding that keeps the TextView in step with value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TextValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView valueText;

  /**
   * Written by setValue in TextValueBindingImpl and shown in valueText on the next rebind.
   */
  protected String value;

  protected TextValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valueText = valueText;
  }

  @NonNull
  public static TextValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   *This method receives DataBindingComponent instance as type Object instead of
   *type DataBindingComponent.
   *Use {@link #inflate(LayoutInflater)} unless you know what you're doing.
   */
  @Deprecated
  @NonNull
  public static TextValueBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With the parent fixed to null, the root gets no layout parameters from a parent.
    return (TextValueBinding)ViewDataBinding.inflateInternal(inflater, 2131558510, null, false, bindingComponent);
  }
}
