/*
 * Wraps an already inflated view for the goal filter list: bind finds the RecyclerView with ID
 * recycler_view_2 below the given root and exposes it as list, throwing with the ID's resource
 * name if it is absent. There is no inflate method, so the caller must build the view tree first.
 */
package com.syrero.bamboo.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/** Binds goal_filter_fragment_v1: the goal filter list. */
public final class GoalFilterFragmentV1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView list;

  private GoalFilterFragmentV1Binding(@NonNull View rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalFilterFragmentV1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view_2;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is made and any root type is accepted.
      return new GoalFilterFragmentV1Binding(rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
