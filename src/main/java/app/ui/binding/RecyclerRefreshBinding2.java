/*
 * Binds a RelativeLayout root containing a RecyclerView and a SwipeRefreshLayout. bind treats the
 * root itself as the container, looks up the list and then the refresh layout, and throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syrero.bamboo.R;

public final class RecyclerRefreshBinding2 {
    // fields
    @NonNull
    private final RelativeLayout rootView;

    // views
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;



    // initializer
    private RecyclerRefreshBinding2(
        @NonNull RelativeLayout rootView
        , @NonNull android.widget.RelativeLayout container
        , @NonNull androidx.recyclerview.widget.RecyclerView recyclerView
        , @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static RecyclerRefreshBinding2 bind(@NonNull View rootView) {
        int id;
        missingView: {
            // view
            android.widget.RelativeLayout container = (android.widget.RelativeLayout)rootView;
            // The container above is the root itself and needs no lookup, so the private root and
            // the public container end up as the same object.
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingView;
            }
            id = R.id.refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingView;
            }
            else {
                // Reached only when both lookups succeed; a root that is not a RelativeLayout has
                // already thrown ClassCastException at the container cast.
                return new RecyclerRefreshBinding2((RelativeLayout) rootView, container, recyclerView, refreshLayout);
            }
        }
        // id holds whichever of the two IDs failed, for example R.id.refresh_layout when only the
        // list is present.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
