/*
 * Binds a RelativeLayout that combines a SwipeRefreshLayout and RecyclerView with a pair of
 * buttons. It exposes the button container, left and right BambooButtons, a NestedScrollView
 * wrapper, the LinearLayout topOfList, the SwipeRefreshLayout and the RecyclerView. bind looks up
 * seven children by id and reuses the root as refreshListComponent. The first child not found
 * stops the lookup and raises a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

public final class RefreshListBinding2 {
    private final RelativeLayout rootView;
    public final RelativeLayout buttonContainer;
    public final BambooButton buttonLeft;
    public final BambooButton buttonRight;
    public final RecyclerView listView;
    /**
     * This is not a separate child: it is the root view itself, the same object as rootView.
     */
    public final RelativeLayout refreshListComponent;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Found by id anywhere below the root. Its position relative to swipeRefreshLayout in the
     * hierarchy is not checked here.
     */
    public final NestedScrollView swipeRefreshWrapper;
    public final LinearLayout topOfList;

  private RefreshListBinding2(RelativeLayout root, RelativeLayout buttonContainer,
                              BambooButton buttonLeft, BambooButton buttonRight,
                              RelativeLayout refreshListComponent, NestedScrollView swipeRefreshWrapper,
                              LinearLayout topOfList, SwipeRefreshLayout swipeRefreshLayout,
                              RecyclerView listView) {
    this.rootView = root;
    this.buttonContainer = buttonContainer;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.refreshListComponent = refreshListComponent;
    this.swipeRefreshWrapper = swipeRefreshWrapper;
    this.topOfList = topOfList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.listView = listView;
  }

  @NonNull
  public static RefreshListBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    missingId: {
      id = 2131362297;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = 2131362305;
      BambooButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = 2131362504;
      BambooButton buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      // Taken from the root by a cast, placed between the lookups. A root that is not a
      // RelativeLayout throws ClassCastException here, before swipeRefreshWrapper is checked.
      RelativeLayout refreshListComponent = (RelativeLayout) rootView;

      id = 2131363644;
      NestedScrollView swipeRefreshWrapper = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshWrapper == null) {
        break missingId;
      }

      id = 2131363874;
      LinearLayout topOfList = ViewBindings.findChildViewById(rootView, id);
      if (topOfList == null) {
        break missingId;
      }

      id = 2131363884;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = 2131363969;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new RefreshListBinding2((RelativeLayout) rootView, buttonContainer, buttonLeft, buttonRight, refreshListComponent, swipeRefreshWrapper, topOfList, swipeRefreshLayout, listView);
    }
    // id holds the lookup that failed. For example, a layout lacking the RecyclerView passes the
    // first six lookups and reports the id assigned just before listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
