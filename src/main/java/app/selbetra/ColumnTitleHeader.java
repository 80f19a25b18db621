/*
 * Binds the column_title_header layout: a FrameLayout root holding a SwipeRefreshLayout, which in
 * turn holds a RecyclerView. Only the three-argument inflate is offered, so callers who want a
 * detached view pass null and false. bind finds the refresh layout first and then searches for the
 * list inside it, so the two lookups must stay in this order.
 */
package app.selbetra;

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
 * View binding of layout/column_title_header.xml: a pull-to-refresh list.
 */
public final class ColumnTitleHeader implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    private ColumnTitleHeader(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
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
    public static ColumnTitleHeader inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.column_title_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColumnTitleHeader bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This lookup must come first, because the next search starts from the view it finds.
            id = R.id.column_title_swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.column_title_recycler_view;
            // The search runs within swipeRefresh, not the whole root, so the list must sit inside
            // the refresh layout. A RecyclerView with this ID elsewhere in the tree counts as not
            // found.
            RecyclerView recyclerView = ViewBindings.findChildViewById(swipeRefresh, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a FrameLayout. Any other root throws ClassCastException here, after
            // both lookups have passed.
            return new ColumnTitleHeader((FrameLayout) rootView, swipeRefresh, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
