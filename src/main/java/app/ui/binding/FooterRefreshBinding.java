/*
 * Gives typed access to a refreshable, scrolling layout with a footer, rooted in a
 * ConstraintLayout. bind looks up the container, footer, scroll view and refresh layout in order
 * and throws a NullPointerException naming the first missing ID. contentLayout is not looked up:
 * it is the root view itself, cast to ConstraintLayout. The private root field and the public
 * contentLayout field therefore refer to the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.R;

public final class FooterRefreshBinding {
    // fields
    @NonNull
    private final ConstraintLayout rootView;

    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.syrero.bamboodata.sharedUI.views.FooterView footer;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;



    // initializer
    private FooterRefreshBinding(
        @NonNull ConstraintLayout rootView
        , @NonNull android.widget.LinearLayout container
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , @NonNull com.syrero.bamboodata.sharedUI.views.FooterView footer
        , @NonNull androidx.core.widget.NestedScrollView scrollView
        , @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.container = container;
        this.contentLayout = contentLayout;
        this.footer = footer;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FooterRefreshBinding bind(@NonNull View rootView) {
        int id;
        missingView: {
            // views
            id = R.id.footer_refresh_container;
            // The lookups run in a fixed order and id is set before each one, so the failure
            // report always names the view that was not found.
            android.widget.LinearLayout container = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingView;
            }


                // view
                androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout)rootView;

            // The root cast just above needs no lookup and cannot take the missing-view path, so
            // id moves straight from the container to the footer.
            id = R.id.footer;
            com.syrero.bamboodata.sharedUI.views.FooterView footer = (com.syrero.bamboodata.sharedUI.views.FooterView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingView;
            }
            id = R.id.scroll_view;
            androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingView;
            }
            id = R.id.refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingView;
            }
            else {
                // The same root object is passed twice, once as the private root and once as the
                // public contentLayout.
                return new FooterRefreshBinding(contentLayout, container, contentLayout , footer, scrollView, refreshLayout);
            }
        }
        // Only reached through a break, so id is the last ID tried, for example R.id.scroll_view
        // when the container and footer exist but the scroll view does not.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
