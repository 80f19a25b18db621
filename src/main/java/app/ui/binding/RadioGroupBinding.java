/*
 * Holds the RadioGroup of a data-bound layout; the concrete subclass supplies it from the views
 * mapped at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {
    @NonNull
    public final RadioGroup radioGroup;

  protected RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
  }
}
