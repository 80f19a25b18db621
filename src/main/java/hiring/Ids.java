package hiring;

/**
 * Ids of the hiring screens, by the names the hiring files read them under.
 */
public final class Ids {
    public static final int attachmentIcon = R.id.attachment_icon;
    public static final int attachmentName = R.id.attachment_name;
    public static final int removeAttachment = R.id.remove_attachment;

    private Ids() {}
}
