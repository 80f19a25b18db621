/*
 * Finds a RecyclerView and a SwipeRefreshLayout under a CoordinatorLayout root and keeps them in a
 * binding that only the static bind method creates.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class RefreshableListBinding2
{
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
  private final CoordinatorLayout rootLayout;

  private RefreshableListBinding2(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout)
  {
    rootLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    refreshLayout = swipeRefreshLayout;
  }

  public static RefreshableListBinding2 bind(View view)
  {
    // i tracks the id being looked up, so the exception names whichever required view was missing
    // first.
    int i = 2131362255;
    RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, 2131362255);
    if (recyclerView != null)
    {
      i = 2131363555;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, 2131363555);
      if (swipeRefreshLayout != null)
      {
        // The root view itself must be a CoordinatorLayout; any other type fails this cast.
        return new RefreshableListBinding2((CoordinatorLayout)view, recyclerView, swipeRefreshLayout);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
