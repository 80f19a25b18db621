package app.inbox2;

/**
 * Icons of a task's attachment list (Compose shell): drawable ids.
 */
public final class DocumentDrawable {
    public static final int ATTACHMENTS = R.drawable.inbox_attachments_icon;
    public static final int EDIT_32 = R.drawable.inbox_edit_icon;

    private DocumentDrawable() {}
}
