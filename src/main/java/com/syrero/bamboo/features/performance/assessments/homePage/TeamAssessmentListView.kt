/*
 * Renders employees' assessments as a vertical list grouped by review cycle, and rebuilds its
 * children on each bind. For each cycle, bindReviewCycles adds an uppercased header. For each
 * review period it sorts the assessments with sortByStatus and adds one RowView per assessment,
 * showing the employee's avatar, name and job title. The right side of each row comes from
 * AssessmentItemMapper, which gets an employee AssessmentInfo and the caller's click callback.
 * Dividers between rows and between cycles depend on where the row sits in the period and cycle
 * lists.
 */
package com.syrero.bamboo.features.performance.assessments.homePage

import app.util.getCompanyColor

import widgets.DividerViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.android.models.Person
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.CurrentAssessment
import com.syrero.android.models.performance.assessments.ReviewCycle
import com.syrero.bamboodata.sharedUI.views.row.RowView

import java.util.Locale

import ui.row.LeftConfig
import ui.row.RowModel
import ui.row.MiddleConfig

import app.nav.flow.AssessmentItemMapper

class TeamAssessmentListView : LinearLayout {

  constructor(context: Context) : super(context) { orientation = VERTICAL }
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { orientation = VERTICAL }
  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { orientation = VERTICAL }

  fun bindReviewCycles(
    reviewCycles: List<ReviewCycle>?,
    onAssessmentClicked: (AssessmentInfo, AssessmentStatus?) -> Unit
  ) {
    // Clears earlier rows so that binding again replaces the list instead of appending to it.
    removeAllViews()
    reviewCycles?.forEach { cycle ->
      addView(createCycleHeader(cycle.reviewCycleName?: ""))

      cycle.reviewPeriods?.forEach { reviewPeriod ->
        val reviewPeriodId = reviewPeriod.reviewPeriodId?: "0"
        // Periods without an id fall back to the string "0", which goes into each row's
        // AssessmentInfo; a null assessments list sorts to an empty list and adds no rows.
        val assessments = reviewPeriod.assessments
        val sorted = sortByStatus(assessments)
        // Example: a cycle with periods P1 [a, b] and P2 [c] shows dividers under a and b, because
        // P1 is not the last period, and none under c.
        sorted.forEach { assessment ->
          val employeeData = assessment.employeeData
          // The divider is hidden only when the assessment ends the period's sorted list
          // and that period is the cycle's last.
          val showDivider = assessment != sorted.lastOrNull()  || reviewPeriod != cycle.reviewPeriods?.lastOrNull()
          val status = assessment.status ?: return@forEach
          addView(
            createEmployeeRow(
              employeeData,
              status,
              reviewPeriodId,
              showDivider,
              onAssessmentClicked
            )
          )
        }
      }
      // The cycle is compared by equality with the last one, and every cycle before it is followed
      // by a divider view in the neutral light colour.
      val isNotLast =  cycle != reviewCycles.lastOrNull()
      if (isNotLast) {
        val color = context.getColor(R.color.ds_neutral_light)
        addView(
          DividerViews.createView(
            context,
            color,
            0,
            8,
          )
        )
      }
    }
  }

  private fun createCycleHeader(reviewCycleName: String): View {
    return TextView(context).apply {
      // Uppercasing uses the device's default locale, so casing can differ by language; a null
      // cycle name gives an empty header.
      text = reviewCycleName.uppercase(Locale.getDefault())
      setTextColor(getCompanyColor())
      // setPadding takes raw pixels, so this spacing does not scale with screen density.
      setPadding(40, 40, 0, 20)
      // The font family name is read from a string resource and given normal style.
      typeface = Typeface.create(context.getString(R.string.ds_text_small), Typeface.NORMAL)
    }
  }

  private fun createEmployeeRow(
    employee: Person?,
    status: AssessmentStatus,
    reviewPeriodId: String,
    showDivider: Boolean,
    onAssessmentClicked: (AssessmentInfo, AssessmentStatus?) -> Unit
  ): RowView {
    return RowView(context).apply {
      bindConfig(createEmployeeRowModel(employee, status, reviewPeriodId, showDivider, onAssessmentClicked))
    }
  }

  private fun createEmployeeRowModel(
    employee: Person?,
    status: AssessmentStatus,
    reviewPeriodId: String,
    showDivider: Boolean,
    onAssessmentClicked: (AssessmentInfo, AssessmentStatus?) -> Unit
  ): RowModel {
    // A null employee still yields a row: the avatar gets a null URL, the name and job title are
    // empty, the employee id becomes an empty string, and canSelfEdit is always true.
    return RowModel(
      null,
      leftConfig = LeftConfig.Avatar(employee?.photoUrl),
      middleConfig = MiddleConfig.Standard(
        primary = employee?.displayName?: "",
        secondary = employee?.jobTitle?: "",
        null
      ),
      rightConfig = AssessmentItemMapper.toItem(
        context = context,
        status = status,
        assessmentInfo = AssessmentInfo.createEmployeeAssessment(
          employeeId = employee?.employeeId?.toString()?: "",
          name = employee?.displayFirstName,
          reviewPeriodId = reviewPeriodId,
          canSelfEdit = true
        ),
        onAssessmentClicked = onAssessmentClicked
      ),
      showDivider = showDivider
    )
  }

  // In progress first, then not started, completed and skipped; assessments without a status are dropped.
  private fun sortByStatus(assessments: List<CurrentAssessment>?): List<CurrentAssessment> {
    val inProgress = mutableListOf<CurrentAssessment>()
    val notStarted = mutableListOf<CurrentAssessment>()
    val completed = mutableListOf<CurrentAssessment>()
    val skipped = mutableListOf<CurrentAssessment>()

    // Each assessment goes into one bucket by status, and order within a bucket follows the input;
    // for example, [COMPLETE a, IN_PROGRESS b, SKIPPED c, NOT_STARTED d] becomes [b, d, a, c].
    assessments?.forEach { assessment ->
      when (assessment.status) {
        AssessmentStatus.IN_PROGRESS -> inProgress.add(assessment)
        AssessmentStatus.NOT_STARTED -> notStarted.add(assessment)
        AssessmentStatus.COMPLETE -> completed.add(assessment)
        AssessmentStatus.SKIPPED -> skipped.add(assessment)
        else -> {}
      }
    }

    return mutableListOf<CurrentAssessment>().apply {
      addAll(inProgress)
      addAll(notStarted)
      addAll(completed)
      addAll(skipped)
    }.toList()
  }
}
