/*
 * Declares the data-binding contract for a searchable list screen: fourteen views, among them two
 * RecyclerViews, a SwipeRefreshLayout, a search header and a retry button, plus a
 * DocumentSearchViewModel variable. bind wraps a view that is already inflated and uses the
 * default binding component when none is given. The concrete subclass implements setViewModel to
 * push model values into the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.search.DocumentSearchViewModel;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.BambooSearchHeader;

public abstract class SearchListBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final BambooSearchHeader searchHeader;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BambooButton retryButton;

  /**
   * Model last passed to setViewModel; it stays null until set.
   */
  protected DocumentSearchViewModel viewModel;

  /**
   * Only stores the views the subclass resolved. Parameter order differs from field order, so
   * subclasses must pass the views by position.
   */
  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listContainer, View emptyView, View loadingView, LinearLayout toolbarLayout,
      FrameLayout bottomFrame, TextView titleText, RecyclerView listView, FrameLayout footerFrame,
      RecyclerView secondaryList, BambooSearchHeader searchHeader, FrameLayout overlayFrame,
      SwipeRefreshLayout refreshLayout, View footerDivider, BambooButton retryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.toolbarLayout = toolbarLayout;
    this.bottomFrame = bottomFrame;
    this.titleText = titleText;
    this.listView = listView;
    this.footerFrame = footerFrame;
    this.secondaryList = secondaryList;
    this.searchHeader = searchHeader;
    this.overlayFrame = overlayFrame;
    this.refreshLayout = refreshLayout;
    this.footerDivider = footerDivider;
    this.retryButton = retryButton;
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding creation is handed to the runtime for the fixed layout; the cast assumes the result
    // extends this class.
    return (SearchListBinding)ViewDataBinding.bind(component, view, 2131558647);
  }

  /**
   * Implemented by the subclass, which decides whether the views update at once or on a later
   * rebind.
   */
  public abstract void setViewModel(@Nullable DocumentSearchViewModel viewModel);
}
