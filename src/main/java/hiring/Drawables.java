package hiring;

/**
 * Drawables of the hiring screens, by the names the hiring files read them under.
 */
public final class Drawables {
    public static final int scheduledEmailIcon = R.drawable.scheduled_email_icon;
    public static final int sentEmailIcon = R.drawable.sent_email_icon;

    private Drawables() {}
}
