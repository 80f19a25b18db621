/*
 * Declares typed references to a title TextView and a NestedHorizontalRecyclerView in one
 * data-binding layout, filled once in the constructor. inflate builds them by inflating a fixed
 * layout resource and casting the binding it gets back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.paging.NestedHorizontalRecyclerView;

public abstract class NestedListBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedHorizontalRecyclerView itemsRecyclerView;

  /**
   * NestedListBindingImpl passes 0 for _localFieldCount because it observes no fields.
   */
  protected NestedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, NestedHorizontalRecyclerView itemsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.itemsRecyclerView = itemsRecyclerView;
  }

  @NonNull
  public static NestedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go straight to the layout inflater; the default component may be null.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   *This method receives DataBindingComponent instance as type Object instead of
   *type DataBindingComponent.
   *Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless you know what you're doing.
   */
  @Deprecated
  @NonNull
  public static NestedListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
    // The cast relies on the data-binding library mapping this layout id to a subclass of
    // NestedListBinding.
    return (NestedListBinding)ViewDataBinding.inflateInternal(inflater, 2131558921, root, attachToRoot, bindingComponent);
  }
}
