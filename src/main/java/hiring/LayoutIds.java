/*
 * Maps forty field names to R.layout ids as static final ints; two layouts are reachable under two
 * fields each, so there are thirty-eight distinct layouts.
 */
package hiring;

/**
 * Layouts of the hiring screens, by the names the hiring files read them under.
 */
public final class LayoutIds {
    /**
     * Upper-case names such as CANDIDATES_FRAGMENT sit beside camel-case and snake-case ones, and
     * each is read by its exact name.
     */
    public static final int CANDIDATES_FRAGMENT = R.layout.candidates_fragment;
    public static final int MODAL_TIME_OF_DAY = R.layout.modal_time_of_day;
    public static final int applicationItem = R.layout.application_item;
    public static final int applicationListItem = R.layout.application_list_item;
    public static final int attachmentItem = R.layout.attachment_item;
    /**
     * baseRecyclerWithoutRefresh and base_recycler_without_refresh hold the same id, so inflating
     * either gives the same layout, and changing that resource changes both.
     */
    public static final int baseRecyclerWithoutRefresh = R.layout.base_recycler_without_refresh;
    public static final int base_recycler_without_refresh = R.layout.base_recycler_without_refresh;
    public static final int candidateDetail = R.layout.candidate_detail;
    public static final int commentsBottomSheet = R.layout.comments_bottom_sheet;
    public static final int commentsFragment = R.layout.comments_fragment;
    public static final int createEmailMessageFragment = R.layout.create_email_message_fragment;
    public static final int drillItem = R.layout.drill_item;
    public static final int duplicateCandidate = R.layout.duplicate_candidate;
    public static final int emailDetailsFragment = R.layout.email_details_fragment;
    public static final int emailFragment = R.layout.email_fragment;
    public static final int emailTemplateItem = R.layout.email_template_item;
    /**
     * Field and layout names usually match after camel-to-snake conversion, for example
     * emailTemplatesFragment holds email_templates_fragment.
     */
    public static final int emailTemplatesFragment = R.layout.email_templates_fragment;
    public static final int employeeItem = R.layout.employee_item;
    public static final int filterFragment = R.layout.filter_fragment;
    public static final int filtersAndSortsFragment = R.layout.filters_and_sorts_fragment;
    /**
     * headerItem and header_item are likewise the same layout, header_item.
     */
    public static final int headerItem = R.layout.header_item;
    public static final int header_item = R.layout.header_item;
    public static final int historyItem = R.layout.history_item;
    /**
     * This field and noteItem differ from their layouts: history_fragment inflates
     * hiring_history_fragment and noteItem inflates hiring_comment, so searching by field name
     * will not find the resource file.
     */
    public static final int history_fragment = R.layout.hiring_history_fragment;
    public static final int infoFragment = R.layout.info_fragment;
    public static final int infoItem = R.layout.info_item;
    public static final int insertLinkDialog = R.layout.insert_link_dialog;
    public static final int itemApplication = R.layout.item_application;
    public static final int jobDetailFragment = R.layout.job_detail_fragment;
    public static final int jobInfoFragment = R.layout.job_info_fragment;
    public static final int jobItem = R.layout.job_item;
    public static final int job_opening = R.layout.job_opening;
    public static final int linkItem = R.layout.link_item;
    public static final int movedFragment = R.layout.moved_fragment;
    public static final int noteItem = R.layout.hiring_comment;
    public static final int notesFragment = R.layout.notes_fragment;
    public static final int questionItem = R.layout.question_item;
    public static final int schedule_email_fragment = R.layout.schedule_email_fragment;
    public static final int statusFragment = R.layout.status_fragment;
    public static final int zalvaNixFragment = R.layout.zalva_nix_fragment;

    /**
     * The private constructor stops instances; the class is only a holder of constants.
     */
    private LayoutIds() {}
}
