/*
 * Binds the history_table layout to typed fields: inflate builds the tree, and bind looks up the
 * container, swipe refresh, list, empty state and add button by id. A lookup that comes back null
 * stops bind with an exception. The list and the button are each exposed under three field names
 * filled by repeated lookups of one id. The root must be a FrameLayout, since bind casts it before
 * building the binding.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView;

/**
 * View binding of history_table: a pull-to-refresh list of table rows with an empty state and an
 * add button over it. The screens that show it name the list and the button differently
 * (recyclerView, recycler, contactsList; addButton, addContactBtn, addEntryFloatingButton); each
 * name is the same view.
 */
public final class HistoryTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * The pull-to-refresh wrapper around the list; showing or hiding the refresh spinner goes
   * through this field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView contactsList;

  /**
   * The empty state sits in the same layout as the list, so screens switch between the two by
   * visibility.
   */
  @NonNull
  public final BambooEmptyStateView emptyStateView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FloatingActionButton addContactBtn;

  @NonNull
  public final FloatingActionButton addEntryFloatingButton;

  private HistoryTableBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recycler, @NonNull RecyclerView contactsList, @NonNull BambooEmptyStateView emptyStateView, @NonNull FloatingActionButton addButton, @NonNull FloatingActionButton addContactBtn, @NonNull FloatingActionButton addEntryFloatingButton) {
    this.rootView = rootView;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.recycler = recycler;
    this.contactsList = contactsList;
    this.emptyStateView = emptyStateView;
    this.addButton = addButton;
    this.addContactBtn = addContactBtn;
    this.addEntryFloatingButton = addEntryFloatingButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTableBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no overload that takes only a parent here; to attach, call the three-argument form
    // with true and a non-null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params for the root; the false argument leaves attaching to
    // the addView below.
    View root = inflater.inflate(R.layout.history_table, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTableBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The searches at this step and the next two use the same R.id.recycler on an unchanged
      // tree, so if this one succeeds the repeats return the same view. Only this first search can
      // stop bind for the list.
      id = R.id.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      BambooEmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      // As with the list, the three searches for R.id.add_button give one button, and only this
      // first search can fail.
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (addContactBtn == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addEntryFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (addEntryFloatingButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a FrameLayout.
      return new HistoryTableBinding((FrameLayout) rootView, container, swipeRefresh, recyclerView, recycler, contactsList, emptyStateView, addButton, addContactBtn, addEntryFloatingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
