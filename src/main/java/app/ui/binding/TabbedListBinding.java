/*
 * Gives typed access to a NestedHorizontalRecyclerView and a BambooTabLayout under a
 * ConstraintLayout root. bind looks up the recycler view first and the tab layout second. The
 * first one missing ends the search and its resource name goes into the thrown
 * NullPointerException; otherwise the holder is built with the cast root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooTabLayout;
import com.syrero.bamboodata.sharedUI.paging.NestedHorizontalRecyclerView;

public final class TabbedListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NestedHorizontalRecyclerView recyclerView;

    @NonNull
    public final BambooTabLayout tabLayout;

    private TabbedListBinding(@NonNull ConstraintLayout rootView, @NonNull NestedHorizontalRecyclerView recyclerView, @NonNull BambooTabLayout tabLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static TabbedListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // If the recycler view is absent, id stays 2131363551 and the tab layout is never looked
        // up.
        missingId: {
            id = 2131363551;
            NestedHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363892;
            BambooTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new TabbedListBinding((ConstraintLayout) rootView, recyclerView, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
