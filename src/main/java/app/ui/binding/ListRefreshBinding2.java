/*
 * Binds a pull-to-refresh list layout by finding a container, a list and a refresh layout under a
 * root FrameLayout, and keeps them in final fields. The constructor is private, so bind is the
 * only way to build one. bind either returns an instance with all three views or throws when any
 * of them is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class ListRefreshBinding2 {
    public final LinearLayout listContainer;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    private final FrameLayout rootView;

    private ListRefreshBinding2(final FrameLayout rootView, final LinearLayout list_container, final RecyclerView list, final SwipeRefreshLayout container) {
        this.rootView = rootView;
        this.listContainer = list_container;
        this.recyclerView = list;
        this.refreshLayout = container;
    }

    public static ListRefreshBinding2 bind(final View view) {
        // Holds the id being looked up, so the error names the missing view
        int id = 2131362249;
        // findChildViewById searches the descendants of view, not view itself, and returns null
        // when no child has the id.
        final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362249);
        if (linearLayout != null) {
            id = 2131363549;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363549);
            if (recyclerView != null) {
                id = 2131363883;
                final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131363883);
                if (swipeRefreshLayout != null) {
                    // The root is cast to FrameLayout, so a root of another type throws
                    // ClassCastException here even after all three lookups succeed.
                    return new ListRefreshBinding2((FrameLayout) view, linearLayout, recyclerView, swipeRefreshLayout);
                }
            }
        }
        // Reached when any lookup returns null. Because the lookups are nested, id holds the first
        // id that failed; a missing list, for example, leaves id at the list's value, and that
        // resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
