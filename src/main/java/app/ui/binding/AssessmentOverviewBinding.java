/*
 * Gives typed access to the sixteen child views of an inflated layout and to its ConstraintLayout
 * root. The static bind method is the only way to build an instance. It looks up each child by a
 * fixed id, in ascending id order, and stops at the first lookup that returns null. It then throws
 * a NullPointerException that names that id. When every lookup succeeds it casts the root and
 * passes all views to the private constructor, which stores them in final fields, so a returned
 * binding has no null view fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.features.performance.assessments.overview.AttachedFilesView;
import com.syrero.bamboo.features.performance.assessments.overview.CompletedAssessmentView;
import com.syrero.bamboo.features.performance.assessments.overview.FollowUpNotesView;
import com.syrero.bamboo.features.performance.assessments.overview.FormOverviewView;
import com.syrero.bamboo.features.performance.assessments.overview.InProgressAssessmentView;
import com.syrero.bamboo.features.performance.assessments.overview.NoDataAssessmentView;
import com.syrero.bamboo.features.performance.assessments.overview.SelectedAssessmentView;
import com.syrero.bamboodata.sharedUI.components.BambooSeparatorThick;
import com.syrero.bamboodata.sharedUI.components.BambooTabLayout;
import com.syrero.bamboodata.sharedUI.views.FooterView;

public final class AssessmentOverviewBinding {
    public final AttachedFilesView attachedFiles;

    public final CompletedAssessmentView completedView;

    /**
     * A ConstraintLayout Group is itself a View that applies its visibility to the views it
     * references, so it is found and stored like the other children.
     */
    public final Group contentGroup;

    public final FollowUpNotesView followUpNotes;

    public final FooterView footerView;

    public final FormOverviewView formOverview;

    public final InProgressAssessmentView inProgressView;

    public final ConstraintLayout contentLayout;

    /**
     * This is the view passed to bind, cast to ConstraintLayout; a root of any other class makes
     * bind throw ClassCastException, but only after all child lookups have passed.
     */
    private final ConstraintLayout rootLayout;

    public final NoDataAssessmentView noDataView;

    public final ScrollView scrollView;

    public final SelectedAssessmentView selectedView;

    /**
     * The constructor takes these four in the order top, middle, bottom, footer, which differs
     * from this declaration order; because they share one type, a swapped argument would still
     * compile and would bind the wrong separator.
     */
    public final BambooSeparatorThick separatorBottom, separatorFooter, separatorMiddle, separatorTop;

    public final BambooTabLayout tabLayout;

    /**
     * The constructor is private, so instances come only from bind; its parameters start with the
     * root and then follow bind's lookup order, and each argument is stored unchanged.
     */
    private AssessmentOverviewBinding(ConstraintLayout rootLayout, AttachedFilesView attachedFiles, CompletedAssessmentView completedView, Group contentGroup,
                                      FollowUpNotesView followUpNotes, FooterView footerView, FormOverviewView formOverview,
                                      InProgressAssessmentView inProgressView, ConstraintLayout contentLayout, NoDataAssessmentView noDataView,
                                      ScrollView scrollView, SelectedAssessmentView selectedView, BambooSeparatorThick separatorTop,
                                      BambooSeparatorThick separatorMiddle, BambooSeparatorThick separatorBottom, BambooSeparatorThick separatorFooter,
                                      BambooTabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.attachedFiles = attachedFiles;
        this.completedView = completedView;
        this.contentGroup = contentGroup;
        this.followUpNotes = followUpNotes;
        this.footerView = footerView;
        this.formOverview = formOverview;
        this.inProgressView = inProgressView;
        this.contentLayout = contentLayout;
        this.noDataView = noDataView;
        this.scrollView = scrollView;
        this.selectedView = selectedView;
        this.separatorTop = separatorTop;
        this.separatorMiddle = separatorMiddle;
        this.separatorBottom = separatorBottom;
        this.separatorFooter = separatorFooter;
        this.tabLayout = tabLayout;
    }

    /**
     * Each lookup sits inside the non-null branch of the one before, and the constructor is
     * reached only from the innermost branch. Any failed check falls out to the shared error path,
     * so the method returns a complete binding or throws, and never returns null.
     */
    public static AssessmentOverviewBinding bind(View view) {
        // id is reassigned just before each lookup, which lets the single error path name the
        // missing view; for example, if the first five lookups succeed and the form overview
        // lookup fails, id is 2131362907 when the throw runs.
        int id = 2131362198;
        // ViewBindings.findChildViewById searches the descendants of view but never view itself,
        // and it returns null when view is not a ViewGroup; in that case this first check fails
        // and the error names 2131362198.
        AttachedFilesView attachedFiles = ViewBindings.findChildViewById(view, id);
        if (attachedFiles != null) {
            id = 2131362462;
            CompletedAssessmentView completedView = ViewBindings.findChildViewById(view, id);
            if (completedView != null) {
                id = 2131362463;
                Group contentGroup = ViewBindings.findChildViewById(view, id);
                if (contentGroup != null) {
                    id = 2131362899;
                    FollowUpNotesView followUpNotes = ViewBindings.findChildViewById(view, id);
                    if (followUpNotes != null) {
                        id = 2131362903;
                        FooterView footerView = ViewBindings.findChildViewById(view, id);
                        if (footerView != null) {
                            id = 2131362907;
                            FormOverviewView formOverview = ViewBindings.findChildViewById(view, id);
                            if (formOverview != null) {
                                id = 2131363072;
                                InProgressAssessmentView inProgressView = ViewBindings.findChildViewById(view, id);
                                if (inProgressView != null) {
                                    id = 2131363184;
                                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                                    if (contentLayout != null) {
                                        id = 2131363343;
                                        NoDataAssessmentView noDataView = ViewBindings.findChildViewById(view, id);
                                        if (noDataView != null) {
                                            id = 2131363644;
                                            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                            if (scrollView != null) {
                                                id = 2131363698;
                                                SelectedAssessmentView selectedView = ViewBindings.findChildViewById(view, id);
                                                if (selectedView != null) {
                                                    id = 2131363712;
                                                    BambooSeparatorThick separatorTop = ViewBindings.findChildViewById(view, id);
                                                    if (separatorTop != null) {
                                                        id = 2131363713;
                                                        BambooSeparatorThick separatorMiddle = ViewBindings.findChildViewById(view, id);
                                                        if (separatorMiddle != null) {
                                                            id = 2131363714;
                                                            BambooSeparatorThick separatorBottom = ViewBindings.findChildViewById(view, id);
                                                            if (separatorBottom != null) {
                                                                id = 2131363715;
                                                                BambooSeparatorThick separatorFooter = ViewBindings.findChildViewById(view, id);
                                                                if (separatorFooter != null) {
                                                                    id = 2131363892;
                                                                    BambooTabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (tabLayout != null) {
                                                                        // Arguments are positional and must match the
                                                                        // constructor's parameter order exactly; the root
                                                                        // cast comes last, so a root of the wrong class is
                                                                        // detected only after all sixteen children were
                                                                        // found.
                                                                        return new AssessmentOverviewBinding((ConstraintLayout) view, attachedFiles, completedView, contentGroup, followUpNotes, footerView, formOverview,
                                                                                inProgressView, contentLayout, noDataView, scrollView, selectedView, separatorTop, separatorMiddle,
                                                                                separatorBottom, separatorFooter, tabLayout);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after some lookup returned null; getResourceName turns the stored
        // id into a package:type/entry string, and it throws Resources.NotFoundException instead
        // if no resource has that id.
        String resourceName = view.getResources().getResourceName(id);
        // Ids are tried in ascending numeric order, so when several views are missing, the message
        // names the one with the smallest id.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
