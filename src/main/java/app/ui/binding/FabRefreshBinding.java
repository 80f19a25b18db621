/*
 * Binds a layout rooted at a CoordinatorLayout to its floating action button, RecyclerView and
 * SwipeRefreshLayout. bind looks the three children up by id in that order and throws, naming the
 * first one missing, so a returned instance always holds non-null views.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabRefreshBinding {
    private final CoordinatorLayout rootView;

    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    private FabRefreshBinding(CoordinatorLayout rootView, FloatingActionButton fab,
                              RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * id holds the current lookup so that the failure path after the block reports the right view;
     * the root is cast to CoordinatorLayout only after all three children were found.
     */
    public static FabRefreshBinding bind(View view) {
        int id;

        missingId: {
            id = 2131362105;

            FloatingActionButton fab = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (fab == null) {
                break missingId;
            }

            id = 2131363549;

            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363883;

            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (swipeRefresh == null) {
                break missingId;
            }

            return new FabRefreshBinding((CoordinatorLayout) view, fab, recyclerView, swipeRefresh);
        }
        // Reached only via break, with id set to the lookup that returned null.
        String resourceName = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
