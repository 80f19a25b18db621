/*
 * Gives typed access to the views of an approval-details screen whose root is a ConstraintLayout.
 * The static bind method looks up nine child views by fixed resource id, in a set order, and hands
 * them with the root to the private constructor. A binding therefore exists only when every view
 * was found. The first lookup that returns null leaves the labeled block, and bind throws a
 * NullPointerException carrying that view's resource name. getRoot returns the same root view that
 * bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.syrero.bamboo.features.inbox.genericApprovals.ExtraInfoSectionView;
import com.syrero.bamboo.features.inbox.genericApprovals.ValvoLioDetailsList;
import com.syrero.bamboo.features.inbox.genericApprovals.GenericApprovalsHeaderView;
import com.syrero.bamboo.features.inbox.taskDetail.TaskCommentsGroupView;
import com.syrero.bamboodata.sharedUI.views.FooterView;

import androidx.viewbinding.ViewBindings;

public final class ApprovalDetailsBinding {

    /**
     * Kept private and exposed only through getRoot, so callers cannot swap the root after
     * binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ExtraInfoSectionView extraInfoSection;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ValvoLioDetailsList detailsList;

    @NonNull
    public final FooterView footer;

    @NonNull
    public final GenericApprovalsHeaderView headerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View separatorBottom;

    @NonNull
    public final View separatorTop;

    @NonNull
    public final TaskCommentsGroupView taskCommentsGroup;

    /**
     * Private so that bind is the only way in. Its parameter order follows bind's lookup order,
     * not the order the fields are declared, so a new view must be added in the same position in
     * both places.
     */
    private ApprovalDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TaskCommentsGroupView taskCommentsGroup, @NonNull View separatorTop,
            @NonNull View separatorBottom, @NonNull ExtraInfoSectionView extraInfoSection,
            @NonNull FooterView footer, @NonNull ValvoLioDetailsList detailsList,
            @NonNull GenericApprovalsHeaderView headerView, @NonNull LinearLayout contentLayout,
            @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.taskCommentsGroup = taskCommentsGroup;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.extraInfoSection = extraInfoSection;
        this.footer = footer;
        this.detailsList = detailsList;
        this.headerView = headerView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. The cast happens only after all nine lookups succeed,
     * so a wrong root type throws ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public static ApprovalDetailsBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is assigned before each lookup so that it still holds the failing value after a
            // break. For example, if the separatorTop lookup returns null, id keeps that second
            // value and only taskCommentsGroup has been checked.
            id = 2131362448;
            TaskCommentsGroupView taskCommentsGroup = ViewBindings.findChildViewById(rootView, id);
            if (taskCommentsGroup == null) {
                break missingId;
            }

            id = 2131362452;
            View separatorTop = ViewBindings.findChildViewById(rootView, id);
            if (separatorTop == null) {
                break missingId;
            }

            id = 2131362583;
            View separatorBottom = ViewBindings.findChildViewById(rootView, id);
            if (separatorBottom == null) {
                break missingId;
            }

            id = 2131362816;
            ExtraInfoSectionView extraInfoSection = ViewBindings.findChildViewById(rootView, id);
            if (extraInfoSection == null) {
                break missingId;
            }

            id = 2131362903;
            FooterView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = 2131362923;
            ValvoLioDetailsList detailsList = ViewBindings.findChildViewById(rootView, id);
            if (detailsList == null) {
                break missingId;
            }

            id = 2131362925;
            GenericApprovalsHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = 2131363185;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363644;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only when none of the nine lookups returned null, so every field of the new
            // binding is non-null.
            return new ApprovalDetailsBinding((ConstraintLayout) rootView, taskCommentsGroup,
                    separatorTop, separatorBottom, extraInfoSection, footer, detailsList, headerView,
                    contentLayout, scrollView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
