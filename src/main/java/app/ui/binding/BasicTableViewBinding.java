/*
 * Inflates or wraps a layout that holds a swipe-refresh container and a recycler view, and exposes
 * both as non-null fields next to the root. inflate builds the tree from layout_7f0d0048 and
 * passes it to bind. bind can also be called on a tree that already exists. It looks up each view
 * by id and throws before any binding object exists if a view is absent, so every returned binding
 * holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

/**
 * View binding of layout/layout_7f0d0048.xml.
 */
public final class BasicTableViewBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the given view to it without checking; any other
     * root type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    private BasicTableViewBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BasicTableViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the inflated root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BasicTableViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, so the inflater returns the
        // inflated root and not parent; the add happens separately below. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.layout_7f0d0048, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasicTableViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends each failed lookup to one shared throw. id always holds the last
        // id tried, so the message names the first missing view: if the swipe refresh is found and
        // the recycler is not, id is basic_table_recycler_view.
        missingId: {
            id = R.id.basic_table_swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.basic_table_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new BasicTableViewBinding((FrameLayout) rootView, swipeRefresh, recyclerView);
        }
        // The numeric id is resolved to its resource name only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
