package app.fields.display

import app.tables.displaymodels.VerticalDivider
import com.syrero.android.models.performance.assessments.ReviewPeriodItem

/**
 * The spacer row of the review period list, between the current and the past periods; it is no
 * period, so its id is null.
 */
class ReviewPeriodModel(override val id: String?) : VerticalDivider(), ReviewPeriodItem
