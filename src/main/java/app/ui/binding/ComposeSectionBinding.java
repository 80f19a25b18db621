/*
 * Collects fifteen required child views of a layout rooted in a FrameLayout into one immutable
 * holder, for code that drives a screen mixing a ComposeView, scrolling and pull-to-refresh
 * containers, headers, separators and a button. There is no inflate method here, so the caller
 * must inflate the layout and pass its root to bind. bind checks the children one at a time in the
 * order they are declared. It builds the holder only when every lookup succeeds, and otherwise
 * stops at the first absent id and reports it by name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.BambooSeparatorThick;
import com.syrero.bamboodata.sharedUI.views.HeaderView;
import com.syrero.bamboodata.sharedUI.views.WrappedIconView;

public final class ComposeSectionBinding {
    @NonNull public final ComposeView composeView;
    @NonNull public final BambooSeparatorThick separatorThick;
    @NonNull public final TextView titleText;
    @NonNull public final WrappedIconView iconView;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final BambooSeparatorThick footerSeparator;
    @NonNull public final LinearLayout detailsLayout;
    @NonNull public final TextView subtitleText;
    @NonNull public final LinearLayout listLayout;
    @NonNull public final HeaderView headerView;
    @NonNull public final TextView emptyText;
    @NonNull public final BambooButton actionButton;
    @NonNull public final LinearLayout bottomLayout;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    /**
     * The root is kept privately, next to the public child references, so the holder keeps the
     * whole inflated tree together.
     */
    @NonNull private final FrameLayout rootView;

    /**
     * The constructor is private, so bind is the only way to get an instance, and every field is
     * therefore non-null once construction finishes.
     */
    private ComposeSectionBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
            @NonNull BambooSeparatorThick separatorThick, @NonNull TextView titleText,
            @NonNull WrappedIconView iconView, @NonNull ConstraintLayout contentLayout,
            @NonNull BambooSeparatorThick footerSeparator, @NonNull LinearLayout detailsLayout,
            @NonNull TextView subtitleText, @NonNull LinearLayout listLayout, @NonNull HeaderView headerView,
            @NonNull TextView emptyText, @NonNull BambooButton actionButton, @NonNull LinearLayout bottomLayout,
            @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.separatorThick = separatorThick;
        this.titleText = titleText;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.footerSeparator = footerSeparator;
        this.detailsLayout = detailsLayout;
        this.subtitleText = subtitleText;
        this.listLayout = listLayout;
        this.headerView = headerView;
        this.emptyText = emptyText;
        this.actionButton = actionButton;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ComposeSectionBinding bind(@NonNull View rootView) {
        // On a failed lookup, id still holds the id of the missing view.
        int id;
        // Leaving this labeled block through any break goes straight to the exception. Only the
        // return at the end of the block produces a binding.
        missingId: {
            id = 2131362236;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself. A view is therefore found only if it sits somewhere below the root.
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // Both separators have the same class and differ only by id. Swapping the two ids
            // would silently swap separatorThick and footerSeparator, with no error raised.
            id = 2131362985;
            BambooSeparatorThick separatorThick = (BambooSeparatorThick) ViewBindings.findChildViewById(rootView, id);
            if (separatorThick == null) {
                break missingId;
            }

            // The lookup order decides which id is reported. If titleText and emptyText were both
            // absent, only the id set on this line would appear in the message, because the block
            // exits at the first null.
            id = 2131362998;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363000;
            WrappedIconView iconView = (WrappedIconView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363004;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363005;
            BambooSeparatorThick footerSeparator = (BambooSeparatorThick) ViewBindings.findChildViewById(rootView, id);
            if (footerSeparator == null) {
                break missingId;
            }

            id = 2131363007;
            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = 2131363009;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363026;
            LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            // A view that exists under an expected id but has another class does not return null.
            // The cast throws ClassCastException instead, and the missing-view message below is
            // never built.
            id = 2131363487;
            HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = 2131363488;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = 2131363567;
            BambooButton actionButton = (BambooButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131363639;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131363644;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // This is the last lookup. When it succeeds, all fifteen references are non-null and
            // the block can return.
            id = 2131363884;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws. Note that the
            // SwipeRefreshLayout is a descendant of the root, not the root itself.
            return new ComposeSectionBinding((FrameLayout) rootView, composeView, separatorThick,
                    titleText, iconView, contentLayout, footerSeparator, detailsLayout, subtitleText,
                    listLayout, headerView, emptyText, actionButton, bottomLayout, scrollView,
                    refreshLayout);
        }
        // At this point id still holds the value from the lookup that failed. getResourceName
        // expands it into a readable name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
