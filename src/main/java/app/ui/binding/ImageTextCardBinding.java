/*
 * Declares typed, non-null references to four views of one data-binding layout: a
 * ConstraintLayout, two TextViews and an ImageView. Callers create it through inflate, which
 * inflates a fixed layout resource and returns the binding the data-binding library maps to it,
 * cast to this type. The fields are set once, in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * Called by a concrete subclass; _localFieldCount tells ViewDataBinding how many observable
   * fields the layout can register for.
   */
  protected ImageTextCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView titleText, ImageView iconImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ImageTextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, which is null unless one was set.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   *This method receives DataBindingComponent instance as type Object instead of
   *type DataBindingComponent.
   *Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless you know what you're doing.
   */
  @Deprecated
  @NonNull
  public static ImageTextCardBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
    // The cast holds only if the binding mapped to this layout id is a subclass of this type.
    return (ImageTextCardBinding)ViewDataBinding.inflateInternal(inflater, 2131558926, root, attachToRoot, bindingComponent);
  }
}
