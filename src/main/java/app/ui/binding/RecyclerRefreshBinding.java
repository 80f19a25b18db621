/*
 * View binding for a layout whose ConstraintLayout root holds a header TextView, a RecyclerView
 * and a SwipeRefreshLayout. bind looks up each required child by id and throws if one is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrero.bamboo.R;

public final class RecyclerRefreshBinding {
    private final ConstraintLayout rootView;

    public final TextView headerText;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    private RecyclerRefreshBinding(ConstraintLayout rootView, TextView headerText,
            ConstraintLayout contentLayout, RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecyclerRefreshBinding bind(View rootView) {
        int id;
        // Each lookup leaves its id in id before testing, so breaking out of this labeled block
        // carries the id of the first child that was not found.
        missingId: {
            id = R.id.headerText;
            TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // contentLayout is the root view itself cast to ConstraintLayout; a root of any other
            // type fails here with a ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new RecyclerRefreshBinding((ConstraintLayout) rootView, headerText,
                    contentLayout, recyclerView, refreshLayout);
        }
        // Turns the missing id into its resource name for the message, for example the full name
        // of the refreshLayout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
