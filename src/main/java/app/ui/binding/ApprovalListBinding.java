/*
 * Holds typed references to the scroll container and approval list inside an inflated layout with
 * a ConstraintLayout root; bind resolves both children, and getRoot returns the root it was given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.syrero.bamboo.features.inbox.approvalList.ApprovalListView;

import androidx.viewbinding.ViewBindings;

public final class ApprovalListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ApprovalListView approvalListView;

    private ApprovalListBinding(@NonNull ConstraintLayout rootView,
                                @NonNull NestedScrollView scrollView,
                                @NonNull ApprovalListView approvalListView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.approvalListView = approvalListView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Children are resolved in a fixed order, scroll view first. The labelled block lets any
     * failed lookup jump straight to the error path, with id still set to the child that was not
     * found.
     */
    @NonNull
    public static ApprovalListBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = 2131362479;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363154;
            ApprovalListView approvalList = ViewBindings.findChildViewById(rootView, id);
            if (approvalList == null) {
                break missingId;
            }

            // The cast requires the root itself to be a ConstraintLayout; any other root type
            // throws ClassCastException even after both children were found.
            return new ApprovalListBinding((ConstraintLayout) rootView, scrollView, approvalList);
        }
        // getResourceName turns the numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
