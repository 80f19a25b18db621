/*
 * Maps the names that the inbox, approval and task screens use to string resource ids from this
 * package's R.string. Every field is a static int read straight from R, with no logic. Field names
 * do not always follow the resource name, so check the right-hand side before reusing a field.
 */
package app.inbox2;

/**
 * Named strings of the inbox, approval and task screens (Compose shell). Constants, so they can
 * serve as switch labels.
 */
public final class ApprovalStrings {
    /**
     * Strings of the approval bypass flow: its success message, the action's label, and the titles
     * for approving or denying.
     */
    public static final int featureName = R.string.inbox_feature_name;
    public static final int bypassSuccessMessage = R.string.inbox_bypass_success_message;
    public static final int bypassActionLabel = R.string.inbox_bypass_action_label;
    public static final int approvalTitle = R.string.inbox_bypass_approval_title;
    public static final int denialTitle = R.string.inbox_bypass_denial_title;
    public static final int cancelLabel = R.string.inbox_cancel_label;
    /**
     * subtitle, title, primaryButton and secondaryButton point to the inbox_empty_* resources,
     * even though they sit among the bypass and dialog labels.
     */
    public static final int subtitle = R.string.inbox_empty_subtitle;
    public static final int confirmLabel = R.string.inbox_confirm_label;
    public static final int approvalListTitle = R.string.inbox_approval_list_title;
    public static final int title = R.string.inbox_empty_title;
    public static final int primaryButton = R.string.inbox_empty_primary_button;
    public static final int secondaryButton = R.string.inbox_empty_secondary_button;
    /**
     * Labels for how an item changed: added, edited or deleted.
     */
    public static final int added = R.string.inbox_change_added;
    public static final int edited = R.string.inbox_change_edited;
    public static final int deleted = R.string.inbox_change_deleted;
    /**
     * The comments section and the add-comment dialog: its entry label, title, button and input
     * hint.
     */
    public static final int comments = R.string.inbox_comments;
    public static final int addComment = R.string.inbox_add_comment;
    public static final int addCommentTitle = R.string.inbox_add_comment_title;
    public static final int addCommentButton = R.string.inbox_add_comment_button;
    public static final int addCommentHint = R.string.inbox_add_comment_hint;
    /**
     * Status lines about approval progress. Each maps to its own resource, so changing one wording
     * leaves the others untouched.
     */
    public static final int alreadyApproved = R.string.inbox_already_approved;
    public static final int waitingForApproval = R.string.inbox_waiting_for_approval;
    public static final int waitingForOneApprover = R.string.inbox_waiting_for_one_approver;
    public static final int waitingForApprover = R.string.inbox_waiting_for_approver;
    public static final int waitingForMultiple = R.string.inbox_waiting_for_multiple;
    public static final int approvalsRemaining = R.string.inbox_approvals_remaining;
    public static final int approve = R.string.inbox_approve;
    public static final int deny = R.string.inbox_deny;
    /**
     * Task detail strings: the hire date label, the footer hint, and the mark-complete and upload
     * actions.
     */
    public static final int hireDateLabel = R.string.inbox_hire_date_label;
    public static final int footerHint = R.string.inbox_task_footer_hint;
    public static final int markComplete = R.string.inbox_mark_complete;
    public static final int upload = R.string.inbox_upload;
    /**
     * The upper-case names cover the documents and files section of a task, including signature
     * states and the sign action.
     */
    public static final int DOCUMENTS = R.string.inbox_documents;
    public static final int FILES = R.string.inbox_files;
    public static final int SIGNED = R.string.inbox_signed;
    public static final int REQUIRED = R.string.inbox_required;
    public static final int OPTIONAL = R.string.inbox_optional;
    public static final int PENDING_SIGNERS = R.string.inbox_pending_signers;
    public static final int SIGN = R.string.inbox_sign;
    /**
     * Filter entry names keep the resource naming. inbox_filter_all points to
     * inbox_filter_all_inboxes, while filterAll below points to inbox_filter_all, so the two are
     * different strings.
     */
    public static final int inbox_filter_all = R.string.inbox_filter_all_inboxes;
    public static final int inbox_filter_approvals = R.string.inbox_filter_approvals;
    public static final int inbox_filter_onboarding = R.string.inbox_filter_onboarding;
    public static final int inbox_filter_offboarding = R.string.inbox_filter_offboarding;
    public static final int inbox_filter_timesheets = R.string.inbox_filter_timesheets;
    public static final int inbox_filter_feedback = R.string.inbox_filter_feedback;
    public static final int inbox_filter_custom_approvals = R.string.inbox_filter_custom_approvals;
    public static final int inbox_filter_time_off = R.string.inbox_filter_time_off;
    public static final int inbox_filter_signatures = R.string.inbox_filter_signatures;
    public static final int inbox_filter_scope_title = R.string.inbox_filter_scope_title;
    public static final int inbox_filter_scope_subtitle = R.string.inbox_filter_scope_subtitle;
    /**
     * Buttons and title of the filter sheet.
     */
    public static final int filterApply = R.string.inbox_filter_apply;
    public static final int filterAll = R.string.inbox_filter_all;
    public static final int filterReset = R.string.inbox_filter_reset;
    public static final int filterTitle = R.string.inbox_filter_title;
    /**
     * Approver and pending status strings and the group title. pendingApproverName has its own
     * resource, separate from the waiting texts above.
     */
    public static final int approverStatus = R.string.inbox_approver_status;
    public static final int pendingStatus = R.string.inbox_pending_status;
    public static final int groupTitle = R.string.inbox_group_title;
    public static final int pendingApproverName = R.string.inbox_pending_approver_name;

    /**
     * The private constructor means the class has no instances outside itself; it only holds
     * constants.
     */
    private ApprovalStrings() {}
}
