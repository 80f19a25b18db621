/*
 * Gives typed access to the performance overview screen: a refresh layout and a LinearLayout for
 * content under a RelativeLayout root. inflate creates the tree from performance_overview_fragment
 * and passes it to bind. bind requires both views below the root, in a fixed order, and returns a
 * binding holding them with the root reached through getRoot.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of performance_overview_fragment: one employee's performance group rows in a
 * pull-to-refresh column.
 */
public final class PerformanceOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout content;

  private PerformanceOverviewFragmentBinding(@NonNull RelativeLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent for layout params and attached only by addView when
    // asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.performance_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceOverviewFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      // refreshLayout is checked before content, so with both missing the error names
      // refreshLayout.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws a ClassCastException even
      // though both children were found.
      return new PerformanceOverviewFragmentBinding((RelativeLayout) rootView, refreshLayout, content);
    }
    // Reached only by a break above; id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
