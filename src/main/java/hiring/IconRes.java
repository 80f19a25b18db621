/*
 * Collects forty-three drawable resource ids as static final int fields, each set once when the
 * class is loaded and read by its exact field name.
 */
package hiring;

/**
 * Drawables of the hiring screens, by the names the hiring files read them under.
 */
public final class IconRes {
    /**
     * Field names keep several casings side by side (CANDIDATES, applyIcon, check_mini), and each
     * field is read under that exact name, so renaming one changes every place that reads it.
     */
    public static final int CANDIDATES = R.drawable.candidates;
    public static final int DEFAULT_ICON = R.drawable.default_icon;
    public static final int applyIcon = R.drawable.apply_icon;
    public static final int archived = R.drawable.archived;
    public static final int briefcase = R.drawable.briefcase;
    public static final int cancelDialogIcon = R.drawable.cancel_dialog_icon;
    public static final int cancelIcon = R.drawable.cancel_icon;
    public static final int check_mini = R.drawable.check_mini;
    public static final int emailTemplatesEmptyIcon = R.drawable.email_templates_empty_icon;
    public static final int emptyJobsImage = R.drawable.empty_jobs_image;
    public static final int emptyNotes = R.drawable.empty_notes;
    public static final int empty_search = R.drawable.empty_search;
    public static final int hireIcon = R.drawable.hire_icon;
    /**
     * The ic_ fields match their drawables one for one, for example ic_phone holds
     * R.drawable.ic_phone, while camel-case fields such as hireIcon map to the snake-case drawable
     * hire_icon.
     */
    public static final int ic_also_considered = R.drawable.ic_also_considered;
    public static final int ic_attachments = R.drawable.ic_attachments;
    public static final int ic_duplicate = R.drawable.ic_duplicate;
    public static final int ic_email = R.drawable.ic_email;
    public static final int ic_history_empty = R.drawable.ic_history_empty;
    public static final int ic_linkedin = R.drawable.ic_linkedin;
    public static final int ic_location = R.drawable.ic_location;
    public static final int ic_moved = R.drawable.ic_moved;
    public static final int ic_phone = R.drawable.ic_phone;
    public static final int ic_questions = R.drawable.ic_questions;
    public static final int ic_resume = R.drawable.ic_resume;
    public static final int ic_status = R.drawable.ic_status;
    public static final int ic_twitter = R.drawable.ic_twitter;
    public static final int mail_person = R.drawable.mail_person;
    public static final int moveIcon = R.drawable.move_icon;
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int noEmailsIcon = R.drawable.no_emails_icon;
    /**
     * The three offer fields map to three distinct drawables: offer_cancelled_icon,
     * offer_sent_icon and offer_signed_icon.
     */
    public static final int offerCancelledIcon = R.drawable.offer_cancelled_icon;
    public static final int offerSentIcon = R.drawable.offer_sent_icon;
    public static final int offerSignedIcon = R.drawable.offer_signed_icon;
    public static final int ratingIcon = R.drawable.rating_icon;
    public static final int replyIcon = R.drawable.reply_icon;
    public static final int revised = R.drawable.revised;
    /**
     * selectedIcon and unselectedIcon point to two separate drawables; neither is derived from the
     * other.
     */
    public static final int selectedIcon = R.drawable.selected_icon;
    public static final int sendIcon = R.drawable.send_icon;
    public static final int share = R.drawable.share;
    public static final int star = R.drawable.star;
    public static final int statusIcon = R.drawable.status_icon;
    public static final int unselectedIcon = R.drawable.unselected_icon;
    public static final int xicon_mini = R.drawable.xicon_mini;

    /**
     * Private, so the holder is never instantiated; only its static fields are read.
     */
    private IconRes() {}
}
