package app.inbox2;

/**
 * Named strings of the inbox rows (Compose shell).
 */
public final class Inbox2Strings {
    public static final int pastDue = R.string.inbox_past_due;
    public static final int timesheetApproval = R.string.inbox_timesheet_approval;

    private Inbox2Strings() {}
}
