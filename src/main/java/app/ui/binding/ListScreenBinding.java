/*
 * Gives typed access to a list screen whose root is a RelativeLayout. It includes a header, a
 * divider, left and right panels, a RecyclerView, a scroll view with an empty-state image, title
 * and message, and a SwipeRefreshLayout. bind looks up each view by resource id in a set order.
 * The two included layouts are wrapped through DualPersonBinding.bind and DividerBinding.bind as
 * soon as they are found. The first missing view ends the labeled block, and bind throws a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final VectorImageView emptyImage;

    @NonNull
    public final TextView emptyMessage;

    @NonNull
    public final TextView emptyTitle;

    @NonNull
    public final FrameLayout leftPanel;

    /**
     * Holds a nested binding rather than a raw view. Reach the header's children through this
     * object.
     */
    @NonNull
    public final DualPersonBinding headerLayout;

    /**
     * Like headerLayout, this is the binding built from the included view, not the view itself.
     */
    @NonNull
    public final DividerBinding includedLayout;

    @NonNull
    public final FrameLayout rightPanel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout stateLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final LinearLayout topLayout;

    private ListScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull DualPersonBinding headerLayout, @NonNull LinearLayout topLayout,
            @NonNull FrameLayout leftPanel, @NonNull FrameLayout rightPanel,
            @NonNull DividerBinding includedLayout, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout contentLayout, @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout stateLayout, @NonNull VectorImageView emptyImage,
            @NonNull TextView emptyTitle, @NonNull TextView emptyMessage,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emptyImage = emptyImage;
        this.emptyMessage = emptyMessage;
        this.emptyTitle = emptyTitle;
        this.leftPanel = leftPanel;
        this.headerLayout = headerLayout;
        this.includedLayout = includedLayout;
        this.rightPanel = rightPanel;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.stateLayout = stateLayout;
        this.swipeRefresh = swipeRefresh;
        this.topLayout = topLayout;
    }

    /**
     * rootView must be a RelativeLayout, because it is cast twice: once for contentLayout and once
     * for the constructor's root.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131362512;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // The header is wrapped right away, before the remaining lookups. An exception thrown
            // by DualPersonBinding.bind therefore comes before any later missing-view check.
            DualPersonBinding binding_headerLayout = DualPersonBinding.bind(headerLayout);

            id = 2131363426;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = 2131363447;
            FrameLayout leftPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = 2131363986;
            FrameLayout rightPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = 2131363987;
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // Same pattern as the header: the found view is turned into its own binding before
            // moving on to the RecyclerView lookup.
            DividerBinding binding_includedLayout = DividerBinding.bind(includedLayout);

            id = 2131363988;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The content layout is the root view itself.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // contentLayout is assigned without a lookup and cannot be null. The next id checked
            // is the scroll view's.
            id = 2131363992;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363994;
            RelativeLayout stateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = 2131363995;
            VectorImageView emptyImage = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = 2131363996;
            TextView emptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = 2131363997;
            TextView emptyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }

            id = 2131363998;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // contentLayout and the root are the same object here, so getting either one returns
            // the same RelativeLayout.
            return new ListScreenBinding((RelativeLayout) rootView, binding_headerLayout, topLayout,
                    leftPanel, rightPanel, binding_includedLayout, recyclerView, contentLayout,
                    scrollView, stateLayout, emptyImage, emptyTitle, emptyMessage, swipeRefresh);
        }
        // id is the last value assigned before the break. For example, if the swipe-refresh view
        // is absent, every earlier lookup has passed and its name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
