/*
 * Gives typed access to one inflated layout whose root is a FrameLayout holding a
 * SwipeRefreshLayout and a ComposeView. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order. It then either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

/**
 * View binding of layout/mixed_swipeable_compose_view.xml.
 */
public final class MixedSwipeableComposeViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ComposeView composeView;

    private MixedSwipeableComposeViewBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        // The root is exposed twice, through getRoot() and through the public container field;
        // both hold the same FrameLayout.
        this.container = rootView;
        this.swipeRefresh = swipeRefresh;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MixedSwipeableComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MixedSwipeableComposeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself rather than the parent, and
        // addView then attaches it; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.mixed_swipeable_compose_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MixedSwipeableComposeViewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so a break carries it to the error
        // message below.
        missingId: {
            id = R.id.mixed_swipeable_swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.mixed_swipeable_compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new MixedSwipeableComposeViewBinding((FrameLayout) rootView, swipeRefresh, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
