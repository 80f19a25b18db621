/*
 * Binds a layout whose ConstraintLayout root holds a single RecyclerView, found by ID. A missing
 * list ends in a NullPointerException that names the resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerContainerBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerContainerBinding(ConstraintLayout rootView, RecyclerView view) {
        this.rootView = rootView;
        this.recyclerView = view;
    }

    /**
     * Only one lookup is made, so on failure the error always names this list's ID. The root is
     * cast only after the list is found.
     */
    public static RecyclerContainerBinding bind(View view) {
        int id = 2131363549;
        RecyclerView dashboardList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (dashboardList != null) {
            return new RecyclerContainerBinding((ConstraintLayout) view, dashboardList);
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
