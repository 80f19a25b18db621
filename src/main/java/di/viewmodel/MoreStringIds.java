/*
 * Gives the More pane's string resource ids as static int constants, each the same value as its
 * R.string entry.
 */
package di.viewmodel;

import com.syrero.bamboodata.R;

/** The strings of the More pane (settings). */
public final class MoreStringIds {
    /**
     * Private, so the class only holds constants.
     */
    private MoreStringIds() {
    }

    public static final int title = R.string.more_title;
    public static final int calmeZa = R.string.more_company_files;
    public static final int hiring = R.string.more_hiring;
    public static final int calendar = R.string.more_calendar;
    public static final int zalviRix = R.string.more_company_links;
    public static final int companyHolidays = R.string.more_company_holidays;
    public static final int debugMenu = R.string.more_debug_menu;
}
