package hiring;

/**
 * Layouts of the hiring screens, by the names the hiring files read them under.
 */
public final class Layouts {
    public static final int attachmentRow = R.layout.attachment_row;
    public static final int emailMessageFragment = R.layout.email_message_fragment;
    public static final int emailRow = R.layout.email_row;

    private Layouts() {}
}
