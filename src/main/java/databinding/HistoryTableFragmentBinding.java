/*
 * Wraps an inflated history_table_fragment layout and holds its tab strip and list. inflate
 * creates the layout and passes the root to bind, or callers call bind on an existing view. bind
 * requires both children and throws naming the first one it cannot find, so a returned binding has
 * both fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.syrero.bamboo.R;

/**
 * View binding of history_table_fragment: a history table's Current and History tabs over the two
 * pages they switch between.
 */
public final class HistoryTableFragmentBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private HistoryTableFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTableFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent only supplies layout parameters, and
    // addView below attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.history_table_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTableFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    // tabLayout is searched first, so if both children are missing the message names tabLayout and
    // the recyclerView lookup never runs.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout makes the cast
      // throw.
      return new HistoryTableFragmentBinding((LinearLayout) rootView, tabLayout, recyclerView);
    }
    // Failure path only: resolves the id left in id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
