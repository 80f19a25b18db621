/*
 * Binds a layout with a ConstraintLayout root to a LinearLayout content area and a
 * SwipeRefreshLayout. The two are found by ID in that order, and the first missing one is reported
 * by resource name. getRoot returns the root view given to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class RefreshableListBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout content;

    public final SwipeRefreshLayout refreshLayout;

    private RefreshableListBinding(final ConstraintLayout rootView,
                                   final LinearLayout content,
                                   final SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.content = content;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The content area is looked up first. If both views are missing, the message names the
     * content area's ID, because the chain stops at that lookup.
     */
    public static RefreshableListBinding bind(final View view) {
        int id = 2131363465;
        LinearLayout commentsContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (commentsContent != null) {
            id = 2131363882;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (swipeRefreshLayout != null) {
                // The root is cast only after both children are found, so a root of the wrong type
                // surfaces as ClassCastException.
                return new RefreshableListBinding((ConstraintLayout) view, commentsContent, swipeRefreshLayout);
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same view that was passed to bind, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
