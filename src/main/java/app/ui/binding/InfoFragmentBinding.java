/*
 * Wraps the hiring info screen layout: an inner frame, a pull-to-refresh list, email and phone
 * buttons, a star rating view and an included rating sheet. inflate creates the layout and
 * delegates to bind, which resolves each required view by id in declaration order and stores the
 * references in final fields. The first missing id aborts binding with a NullPointerException. The
 * public viewModel field is the one mutable member; it can be written through setViewModel or
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import hiring.views.RatingStarsView;

/**
 * View binding of layout/info_fragment.xml (hiring).
 */
public final class InfoFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A child frame found by its own id, separate from rootView, which is the layout's outer frame
     * returned by getRoot.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView infoList;

    @NonNull
    public final Button emailButton;

    @NonNull
    public final Button phoneButton;

    @NonNull
    public final RatingStarsView ratingView;

    /**
     * Binding for the included sheet, so its inner views are reached through this field rather
     * than as direct members.
     */
    @NonNull
    public final RatingSheetBinding ratingSheet;

    private InfoFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView infoList, @NonNull Button emailButton, @NonNull Button phoneButton, @NonNull RatingStarsView ratingView, @NonNull RatingSheetBinding ratingSheet) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.swipeRefresh = swipeRefresh;
        this.infoList = infoList;
        this.emailButton = emailButton;
        this.phoneButton = phoneButton;
        this.ratingView = ratingView;
        this.ratingSheet = ratingSheet;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** The screen's view model, held for the layout's bindings. */
    @Nullable
    public Object viewModel;

    /**
     * Only stores the reference; it triggers no view update in this class.
     */
    public void setViewModel(@Nullable Object viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    public static InfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left unattached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here so that inflate returns the layout's own root rather
        // than parent. The parent still supplies layout params, and attachment happens through
        // addView below.
        View root = inflater.inflate(R.layout.info_fragment, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the return and lands on the throw with id left at the failed lookup.
        // For example, a missing phone button reports info_fragment_phone_button even though the
        // email button was already found.
        missingId: {
            id = R.id.info_fragment_root_layout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.info_fragment_swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.info_fragment_info_list;
            RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
            if (infoList == null) {
                break missingId;
            }

            id = R.id.info_fragment_email_button;
            Button emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = R.id.info_fragment_phone_button;
            Button phoneButton = ViewBindings.findChildViewById(rootView, id);
            if (phoneButton == null) {
                break missingId;
            }

            id = R.id.info_fragment_rating_view;
            RatingStarsView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            id = R.id.info_fragment_rating_sheet;
            // Fetched as a plain View; RatingSheetBinding.bind below then binds the included
            // layout's children.
            View ratingSheetView = ViewBindings.findChildViewById(rootView, id);
            if (ratingSheetView == null) {
                break missingId;
            }
            RatingSheetBinding ratingSheet = RatingSheetBinding.bind(ratingSheetView);

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here, after all lookups pass.
            return new InfoFragmentBinding((FrameLayout) rootView, rootLayout, swipeRefresh, infoList, emailButton, phoneButton, ratingView, ratingSheet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
