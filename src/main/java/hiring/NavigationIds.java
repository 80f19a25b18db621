/*
 * Holds R.id values for the hiring screens, mixing navigation action and graph ids with other ids;
 * all are static final ints set when the class loads.
 */
package hiring;

/**
 * Ids of the hiring screens, by the names the hiring files read them under.
 */
public final class NavigationIds {
    public static final int AFTERNOON = R.id.afternoon;
    public static final int COMMENT_BODY = R.id.comment_body;
    public static final int EVENING = R.id.evening;
    public static final int MORNING = R.id.morning;
    public static final int action_emailDetailsFragment_to_composeEmailFragment = R.id.action_emailDetailsFragment_to_composeEmailFragment;
    public static final int action_search_to_candidate_detail = R.id.action_search_to_candidate_detail;
    public static final int action_search_to_job_detail = R.id.action_search_to_job_detail;
    public static final int alsoConsideredAction = R.id.also_considered_action;
    /**
     * attachmentIcon and attachmentName repeat the values of the same-named fields in Ids, so
     * either class yields the same id.
     */
    public static final int attachmentIcon = R.id.attachment_icon;
    public static final int attachmentName = R.id.attachment_name;
    public static final int attachmentsListAction = R.id.attachments_list_action;
    /**
     * candidateDetailGraph and statusDestination hold the same id, so the two names are
     * interchangeable wherever that id is compared or looked up.
     */
    public static final int candidateDetailGraph = R.id.candidate_detail_nav_graph;
    public static final int composeEmailAction = R.id.compose_email_action;
    public static final int composeEmailGraph = R.id.compose_email_nav_graph;
    public static final int duplicateCandidateAction = R.id.duplicate_candidate_action;
    public static final int linkName = R.id.link_name;
    public static final int linkUrl = R.id.link_url;
    public static final int movedAction = R.id.moved_action;
    public static final int nav_schedule_email = R.id.nav_schedule_email;
    /**
     * pagerId and viewPager are different ids: pagerId is candidate_detail_pager, while viewPager
     * is job_detail_fragment_view_pager.
     */
    public static final int pagerId = R.id.candidate_detail_pager;
    public static final int questionsAction = R.id.questions_action;
    public static final int rightArrow = R.id.right_arrow;
    public static final int statusAction = R.id.status_action;
    /** The entry the status screen reads the candidate's view models from: the candidate graph's, where the detail screen made them. */
    public static final int statusDestination = R.id.candidate_detail_nav_graph;
    public static final int viewPager = R.id.job_detail_fragment_view_pager;

    /**
     * Private, so the class is never instantiated.
     */
    private NavigationIds() {}
}
