/*
 * Builds a vertical list of the user's own assessments from review cycles, with one row per
 * assessment. bindReviewCycles first calls sortAssessments, which flattens cycles and periods into
 * a single list ordered by status and writes each assessment's period id and cycle name onto it.
 * It then adds a RowView for each assessment whose status, period id and cycle name are all set.
 * Each row shows the cycle name and passes a self-assessment AssessmentInfo and the click callback
 * to AssessmentItemMapper for its right side.
 */
package com.syrero.bamboo.features.performance.assessments.homePage

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.CurrentAssessment
import com.syrero.android.models.performance.assessments.ReviewCycle
import com.syrero.bamboodata.sharedUI.views.row.RowView

import ui.row.MiddleConfig
import ui.row.RowModel

import app.nav.flow.AssessmentItemMapper

class SelfAssessmentListView : LinearLayout {

  /**
   * Every constructor sets vertical orientation so added rows stack top to bottom.
   */
  constructor(context: Context) : super(context) { orientation = VERTICAL }
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { orientation = VERTICAL }
  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { orientation = VERTICAL }

  fun bindReviewCycles(
    reviewCycles: List<ReviewCycle>?,
    onAssessmentClicked: (AssessmentInfo, AssessmentStatus?) -> Unit
  ) {
    // Rows are appended after any children the view already holds; the sorted items carry the
    // period id and cycle name written in by sortAssessments.
    val sorted = sortAssessments(reviewCycles)
    for (i in sorted.indices) {
      val item = sorted[i]
      // Only the final sorted item hides its divider; last() is never reached for an empty list
      // because the loop body does not run, and if that final item is skipped below, the row
      // before it keeps its divider.
      val showDivider = item != sorted.last()
      val status = item.status
      val reviewPeriodId = item.reviewPeriodId
      val cycleName = item.reviewCycleName
      if (status != null && reviewPeriodId != null && cycleName != null) {
        addView(createAssessmentRow(cycleName, status, reviewPeriodId, showDivider,onAssessmentClicked))
      }
    }
  }

  private fun createAssessmentRow(
    reviewCycleName: String,
    status: AssessmentStatus,
    reviewPeriodId: String,
    showDivider: Boolean,
    onAssessmentClicked:  (AssessmentInfo, AssessmentStatus?) -> Unit
  ): RowView {
    return RowView(context).apply {
      bindConfig(
        createRowModel(
          reviewCycleName = reviewCycleName,
          status = status,
          reviewPeriodId = reviewPeriodId,
          showDivider = showDivider,
          onAssessmentClicked = onAssessmentClicked
        )
      )
    }
  }

  private fun createRowModel(
    reviewCycleName: String,
    status: AssessmentStatus,
    reviewPeriodId: String,
    showDivider: Boolean,
    onAssessmentClicked: (AssessmentInfo, AssessmentStatus?) -> Unit
  ): RowModel {
    // With no left config and no secondary text, the row shows only the cycle name; its right side
    // is built from the status and a self-assessment info whose canSelfEdit is always true.
    return RowModel(
      null,
      leftConfig = null,
      middleConfig = MiddleConfig.Standard(primary = reviewCycleName, secondary = null, null),
      rightConfig = AssessmentItemMapper.toItem(
        context = context,
        status = status,
        assessmentInfo = AssessmentInfo.createSelfAssessment(
          reviewPeriodId = reviewPeriodId,
          canSelfEdit = true
        ),
        onAssessmentClicked = onAssessmentClicked
      ),
      showDivider = showDivider
    )
  }

  // Flattens all cycles into one list: in progress first, then not started, completed and skipped.
  private fun sortAssessments(reviewCycles: List<ReviewCycle>?): List<CurrentAssessment> {
    val inProgress = mutableListOf<CurrentAssessment>()
    val notStarted = mutableListOf<CurrentAssessment>()
    val completed = mutableListOf<CurrentAssessment>()
    val skipped = mutableListOf<CurrentAssessment>()

    reviewCycles?.forEach { cycle ->
      cycle.reviewPeriods?.forEach { period ->
        period.assessments?.forEach { assessment ->
          assessment.apply {
            // These writes change the caller's assessment objects in place; bindReviewCycles reads
            // these fields back to decide which rows to build.
            reviewPeriodId = period.reviewPeriodId
            reviewCycleName = cycle.reviewCycleName
            when (status) {
              AssessmentStatus.IN_PROGRESS -> inProgress.add(this)
              AssessmentStatus.NOT_STARTED -> notStarted.add(this)
              AssessmentStatus.COMPLETE -> completed.add(this)
              AssessmentStatus.SKIPPED -> skipped.add(this)
              null -> {}
            }
          }
        }
      }
    }

    // Example: cycle A with [COMPLETE x, IN_PROGRESS y] and cycle B with [NOT_STARTED z] gives [y,
    // z, x]; order within a bucket follows the input, and assessments with a null status are left
    // out.
    return mutableListOf<CurrentAssessment>().apply {
      addAll(inProgress)
      addAll(notStarted)
      addAll(completed)
      addAll(skipped)
    }.toList()
  }
}
