/*
 * Builds preview data for the notifications list: a fixed list of NotificationItem values in which
 * each NotificationType appears at least once, with celebrations shown in three shapes and
 * assessments in two. The items are created anew on each call, and every Calendar and Date inside
 * them holds the moment of that call, so dates differ between calls.
 */
package notifications

import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.home.AnniversarySummaryData
import com.syrero.android.models.home.BirthdaySummaryData
import com.syrero.android.models.home.CelebrationsSummaryData
import java.util.Calendar
import java.util.Date
import preview.SampleProvider

/**
 * Implements SampleProvider over a list of notifications; the sample list itself is built by the
 * companion function.
 */
class NotificationItemSampleProvider : SampleProvider<List<NotificationItem>> {
    /**
     * Putting the builder in the companion object lets previews call getSampleItems() without
     * creating a provider instance.
     */
    companion object {
        // Sample notifications covering every notification type
        fun getSampleItems(): List<NotificationItem> {
            // Shared by the three celebration items below, so they differ only in their summary
            // data.
            val celebrations = NotificationType.CELEBRATIONS
            // First celebration shape: birthday data with a single Birthday entry and null
            // anniversary data; let wraps the built summary straight into its NotificationItem.
            val birthdaysWithTwo = CelebrationsSummaryData(
                BirthdaySummaryData(
                    1,
                    0,
                    listOf(
                        Birthday(
                            Calendar.getInstance(),
                            Calendar.getInstance(),
                            1,
                        ),
                    ),
                ),
                null,
            ).let {
                NotificationItem(
                    id = "1",
                    type = celebrations,
                    celebrationsSummaryData = it,
                )
            }
            // Second shape is the mirror case: birthday data is null and the anniversary summary
            // holds one Anniversary.
            val congratsOnAnniversaries = NotificationItem(
                id = "2",
                type = celebrations,
                celebrationsSummaryData = CelebrationsSummaryData(
                    null,
                    AnniversarySummaryData(
                        1,
                        0,
                        listOf(
                            Anniversary(
                                1,
                                2,
                                Calendar.getInstance(),
                                Calendar.getInstance(),
                                1,
                            ),
                        ),
                    ),
                ),
            )
            // Third shape fills both sections, each summary with two entries, so birthday and
            // anniversary parts are present together.
            val manyCelebrations = NotificationItem(
                id = "3",
                type = celebrations,
                celebrationsSummaryData = CelebrationsSummaryData(
                    BirthdaySummaryData(
                        2,
                        0,
                        listOf(
                            Birthday(
                                Calendar.getInstance(),
                                Calendar.getInstance(),
                                1,
                            ),
                            Birthday(
                                Calendar.getInstance(),
                                Calendar.getInstance(),
                                2,
                            ),
                        ),
                    ),
                    AnniversarySummaryData(
                        2,
                        0,
                        listOf(
                            Anniversary(
                                1,
                                2,
                                Calendar.getInstance(),
                                Calendar.getInstance(),
                                3,
                            ),
                            Anniversary(
                                2,
                                4,
                                Calendar.getInstance(),
                                Calendar.getInstance(),
                                4,
                            ),
                        ),
                    ),
                ),
            )
            // Eleven items in all: the three celebration shapes, then one item per remaining type,
            // with ASSESSMENTS appearing twice to show the self flag and the team flag separately.
            // Survey items set only the company display name, so surveyToken and surveyId stay
            // null; the benefits item is not in progress, has no enrollment window id and its
            // deadline is the current instant.
            return listOf(
                birthdaysWithTwo,
                congratsOnAnniversaries,
                manyCelebrations,
                NotificationItem(
                    id = "2",
                    type = NotificationType.ENPS,
                    surveyCompanyDisplayName = "Example Company",
                ),
                NotificationItem(
                    id = "3",
                    type = NotificationType.WELLBEING,
                    surveyCompanyDisplayName = "Example Company",
                ),
                NotificationItem(
                    id = "4",
                    type = NotificationType.ASSESSMENTS,
                    showSelfAssessment = true,
                ),
                NotificationItem(
                    id = "5",
                    type = NotificationType.ASSESSMENTS,
                    showTeamAssessment = true,
                ),
                NotificationItem(
                    id = "6",
                    type = NotificationType.FEEDBACK,
                ),
                NotificationItem(
                    id = "7",
                    type = NotificationType.WELCOME_CHECKLIST,
                    wcEmployeeName = "John",
                ),
                NotificationItem(
                    id = "8",
                    type = NotificationType.BENEFITS_ENROLLMENT,
                    beInProgress = false,
                    beDeadline = Date(),
                ),
                NotificationItem(
                    id = "9",
                    type = NotificationType.HIRING,
                ),
            )
        }
    }
}
