/*
 * Declares the data-binding shape of a detail layout with one icon and six text views named first
 * to sixth, and no bindable variables. bindView resolves the concrete subclass for an existing
 * view tree by layout id using the default component; the deprecated overload accepts an explicit
 * component.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  public final TextView firstText;
  public final TextView secondText;
  public final TextView fifthText;
  public final TextView fourthText;
  public final ImageView iconView;
  public final TextView sixthText;
  public final TextView thirdText;

  /**
   * Parameter order puts the icon third, between secondText and thirdText, so subclasses must pass
   * views in this order.
   */
  protected DetailBinding(
    Object component,
    View root,
    int localFieldCount,

    TextView firstText,
    TextView secondText,
    ImageView iconView,
    TextView thirdText,
    TextView fourthText,
    TextView fifthText,
    TextView sixthText
  ) {
    super(component, root, localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.iconView = iconView;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  public static DetailBinding bindView(View rootView) {
    return bindViewWith(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailBinding bindViewWith(
    View rootView,
    Object component
  ) {
    return
      (DetailBinding)ViewDataBinding.bind(
        component,
        rootView,
        2131558602
      );
  }
}
