/*
 * Declares the views and the GoalsViewModel variable of a data-binding layout with a title, back
 * and add buttons, a separator, an empty-state text and a swipe-to-refresh list. Unlike the
 * inflate-based bindings, this one attaches to a view that already exists. bind asks
 * ViewDataBinding for the binding of that layout, and setViewModel stores the model and schedules
 * a rebind in ListRefreshBindingImpl.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

import app.goals2.GoalsViewModel;

public abstract class ListRefreshBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BambooSeparator separator;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Written by setViewModel and read during executeBindings; null is allowed and makes the bound
   * values fall back to defaults.
   */
  protected GoalsViewModel mViewModel;

  protected ListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, Guideline startGuideline, Guideline endGuideline,
      FrameLayout contentFrame, ImageButton addButton, TextView emptyText, TextView titleText,
      RecyclerView recyclerView, BambooSeparator separator, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.contentFrame = contentFrame;
    this.addButton = addButton;
    this.emptyText = emptyText;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * In ListRefreshBindingImpl this stores the model, sets its dirty bit and requests a rebind so
   * the views pick up the new model.
   */
  public abstract void setViewModel(@Nullable GoalsViewModel viewModel);

  @NonNull
  public static ListRefreshBinding bind(@NonNull View view) {
    // Does not inflate; view must be the root of this binding's layout.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   *This method receives DataBindingComponent instance as type Object instead of
   *type DataBindingComponent.
   *Use {@link #bind(View)} unless you know what you're doing.
   */
  @Deprecated
  @NonNull
  public static ListRefreshBinding bindWithComponent(@NonNull View view,
      @NonNull Object bindingComponent) {
    // Asks the data-binding library for the binding registered for the given layout id and view,
    // then casts it to this type.
    return (ListRefreshBinding)ViewDataBinding.bind(bindingComponent, view, 2131558666);
  }
}
