/*
 * Maps the names that the inbox, approval and task screens use to R.drawable ids, as static int
 * constants with no logic.
 */
package app.inbox2;

/**
 * Icons of the inbox, approval and task screens (Compose shell): drawable ids.
 */
public final class ScaffoldColors {
    public static final int PageIcon = R.drawable.inbox_page_icon;
    public static final int addIcon = R.drawable.inbox_add_icon;
    public static final int approve = R.drawable.inbox_approve_icon;
    /**
     * backIcon, backIconResId and navigationIcon all point to inbox_back_icon. Giving one of these
     * names a different drawable means changing that field on its own.
     */
    public static final int backIcon = R.drawable.inbox_back_icon;
    public static final int backIconResId = R.drawable.inbox_back_icon;
    public static final int closeIcon = R.drawable.inbox_close_icon;
    public static final int commentsIcon = R.drawable.inbox_comments_icon;
    public static final int deny = R.drawable.inbox_deny_icon;
    public static final int emptyIcon = R.drawable.inbox_empty_icon;
    public static final int groupIcon = R.drawable.inbox_group_icon;
    public static final int headerIcon = R.drawable.inbox_task_header_icon;
    public static final int markCompleteIcon = R.drawable.inbox_mark_complete_icon;
    public static final int navigationIcon = R.drawable.inbox_back_icon;
    public static final int stepArrow = R.drawable.inbox_step_arrow_icon;
    public static final int timesheet = R.drawable.inbox_timesheet_icon;
    public static final int uploadIcon = R.drawable.inbox_upload_icon;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ScaffoldColors() {}
}
