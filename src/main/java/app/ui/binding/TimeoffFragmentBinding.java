/*
 * Binds the views of the time-off layout to typed fields. inflate builds the layout and hands its
 * root to bind. bind looks up each required child by id in a fixed order. It then either returns a
 * binding that holds all of them or throws, naming the first id it could not find. Every field is
 * set once by the private constructor and never changes, and getRoot returns the layout's outer
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

/**
 * View binding of layout/timeoff_fragment.xml.
 */
public final class TimeoffFragmentBinding implements ViewBinding {
    /**
     * The inflated layout itself. It is kept private and reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout sectionsContainer;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final LinearLayout actionButtonContainer;

    @NonNull
    public final BambooButton actionButton;

    @NonNull
    public final BambooButton actionButtonCalculate;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so none of these
     * fields is ever null.
     */
    private TimeoffFragmentBinding(@NonNull RelativeLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull NestedScrollView scrollView, @NonNull LinearLayout sectionsContainer, @NonNull RecyclerView listView, @NonNull LinearLayout actionButtonContainer, @NonNull BambooButton actionButton, @NonNull BambooButton actionButtonCalculate) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.scrollView = scrollView;
        this.sectionsContainer = sectionsContainer;
        this.listView = listView;
        this.actionButtonContainer = actionButtonContainer;
        this.actionButton = actionButton;
        this.actionButtonCalculate = actionButtonCalculate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    public static TimeoffFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, because that parent receives the
     * inflated root.
     */
    @NonNull
    public static TimeoffFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This passes false so that inflate returns the layout's own root rather than parent,
        // which is the view bind needs. parent still supplies the root's layout params, and
        // attaching is done by hand below when asked.
        View root = inflater.inflate(R.layout.timeoff_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeoffFragmentBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error
        // below. Getting through every lookup returns the binding instead.
        missingId: {
            id = R.id.timeoff_fragment_swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.timeoff_fragment_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.timeoff_fragment_sections_container;
            LinearLayout sectionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (sectionsContainer == null) {
                break missingId;
            }

            id = R.id.timeoff_fragment_list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.timeoff_fragment_action_button_container;
            LinearLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionButtonContainer == null) {
                break missingId;
            }

            id = R.id.timeoff_fragment_action_button;
            BambooButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.timeoff_fragment_action_button_calculate;
            BambooButton actionButtonCalculate = ViewBindings.findChildViewById(rootView, id);
            if (actionButtonCalculate == null) {
                break missingId;
            }

            // The cast needs rootView to be a RelativeLayout; a root of any other type throws
            // ClassCastException here.
            return new TimeoffFragmentBinding((RelativeLayout) rootView, swipeRefreshLayout, scrollView, sectionsContainer, listView, actionButtonContainer, actionButton, actionButtonCalculate);
        }
        // getResourceName turns the numeric id into its full resource name, such as
        // <package>:id/timeoff_fragment_list_view, so the message names the view and not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
