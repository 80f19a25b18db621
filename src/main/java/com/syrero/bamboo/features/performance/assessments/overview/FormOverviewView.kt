/*
 * Renders assessment question-and-answer overviews into an inner container, either as one flat run
 * or split into sections by whether each question is visible to the employee. Both public entry
 * points clear the container and then choose the flat or the sectioned path. The sectioned path
 * walks the questions once, asks findNextSectionBoundary where visibility next changes, and
 * inserts a separator and a HeaderView there. Each question becomes an AssessmentQAOverviewView
 * with fixed side and vertical margins, and every view is added to binding.simpleContainer, never
 * directly to this layout.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.assessments.model.AssessmentQAOverviewConfig
import com.syrero.bamboo.R
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.bamboodata.sharedUI.components.BambooSeparatorThick
import com.syrero.bamboodata.sharedUI.views.HeaderView
import app.ui.binding.SimpleContainerBinding
import viewconfig.HeaderConfig
import app.util.DimensionUtils.dp

class FormOverviewView : LinearLayout {
    /**
     * Computed once per instance through dp; questions use both margins, separators only the
     * vertical one.
     */
    private val verticalMargin = dp(12)
    private val sideMargin = dp(16)

    /**
     * Inflated with attachToParent true, so the container becomes a child of this view during
     * construction; all methods below add to and clear binding.simpleContainer.
     */
    private val binding =
        SimpleContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each constructor forces vertical orientation after the superclass has read attrs, so any
     * orientation set in XML is overridden.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
    }

    /**
     * Clearing first makes a repeat call replace the content rather than append; isSelfList picks
     * flat output, otherwise sections are titled with employeeName.
     */
    fun showQuestions(questions: List<AssessmentFormDataOverview>, isSelfList: Boolean, employeeName: String?) {
        binding.simpleContainer.removeAllViews()

        if (isSelfList) {
            addQuestionsFlat(questions)
        } else {
            addQuestionsWithSections(
                questions = questions,
                employeeName = employeeName
            )
        }
    }

    /**
     * Flat output is chosen when either isSelfTab or isViewingSelf is true; sections are built
     * only when both are false.
     */
    fun showQuestionsForTab(
        questions: List<AssessmentFormDataOverview>,
        isSelfTab: Boolean,
        isViewingSelf: Boolean,
        employeeName: String?,
    ) {
        binding.simpleContainer.removeAllViews()

        if (isSelfTab || isViewingSelf) {
            addQuestionsFlat(questions)
        } else {
            addQuestionsWithSections(
                questions = questions,
                employeeName = employeeName
            )
        }
    }

    private fun addQuestionsFlat(questions: List<AssessmentFormDataOverview>) {
        questions.forEach { data ->
            binding.simpleContainer.addView(createQuestionView(data))
        }
    }

    /**
     * Adds a separator and a header at the first question and at each index where visibility
     * flips, then every question. For visibilities [true, true, false, null, true]: index 0 gets a
     * visible header and boundary (false, 2); index 2 gets a separator, a hidden header and
     * boundary (true, 4), since null counts as hidden; index 4 gets a separator, a visible header,
     * and with no later change the boundary becomes 5. An empty list adds nothing.
     */
    private fun addQuestionsWithSections(
        questions: List<AssessmentFormDataOverview>,
        employeeName: String?,
    ) {
        var currentSectionVisibility = true
        // Starting at unsetIndex guarantees the first iteration opens a section.
        var nextSectionBoundary = unsetIndex

        questions.forEachIndexed { index, data ->
            // We need to insert a new section boundary if
            // 1. this is the first section (i.e. nextSectionBoundary == -1 means it's not set)
            // 2. we are at a new section (i.e. nextSectionBoundary == index means we're at the next section start)
            if (nextSectionBoundary == unsetIndex || nextSectionBoundary == index) {
                // No separator above the first section; the first question sets the starting visibility
                if (data != questions.first()) {
                    binding.simpleContainer.addView(getSeparator())
                } else {
                    // Seeds the section visibility from the first question, with null as hidden;
                    // later sections take it from boundary.first instead.
                    currentSectionVisibility = data.isVisibleAsEmployee == true
                }

                // The header gets the raw nullable value, and both createSectionHeader and
                // buildSectionTitle treat anything but true as hidden, matching the boundary
                // search.
                val sectionHeader = createSectionHeader(data.isVisibleAsEmployee, employeeName)
                binding.simpleContainer.addView(sectionHeader)

                val boundary = findNextSectionBoundary(
                    questions = questions,
                    currentIndex = index,
                    currentSectionVisibility = currentSectionVisibility
                )

                if (boundary != null) {
                    currentSectionVisibility = boundary.first
                    nextSectionBoundary = boundary.second
                } else {
                    // No further section: no more headers for the remaining questions
                    nextSectionBoundary = questions.size
                }
            }

            binding.simpleContainer.addView(createQuestionView(data))
        }
    }

    private fun createSectionHeader(
        isVisibleAsEmployee: Boolean?,
        employeeFirstName: String?,
    ): HeaderView {
        val view = HeaderView(context)

        val title = buildSectionTitle(
            isVisibleAsEmployee = isVisibleAsEmployee,
            employeeFirstName = employeeFirstName
        )

        // Only true picks the green icon; false and null both pick the red one.
        val icon = when (isVisibleAsEmployee) {
            true -> R.drawable.ic_visibility_green
            else -> R.drawable.ic_visibility_off_red
        }

        val config = HeaderConfig(
            title = title,
            label = null,
            image = icon
        )

        view.bind(config)
        return view
    }

    private fun createQuestionView(data: AssessmentFormDataOverview): AssessmentQAOverviewView {
        val view = AssessmentQAOverviewView(context)
        val config = AssessmentQAOverviewConfig(
            question = data.question,
            ratingAnswer = data.answers?.ratingAnswer,
            textAnswer = data.answers?.textAnswer
        )

        view.bindConfig(config)

        // Full width with equal side margins; every question has top and bottom margins, so two
        // adjacent questions are twice verticalMargin apart.
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin)
        }

        view.layoutParams = params
        return view
    }

    /**
     * Returns the visibility and index of the first question after currentIndex whose visibility
     * differs from currentSectionVisibility, or null if none does. A null counts as hidden, the
     * same as false.
     */
    private fun findNextSectionBoundary(
        questions: List<AssessmentFormDataOverview>,
        currentIndex: Int,
        currentSectionVisibility: Boolean,
    ): Pair<Boolean, Int>? {
        // Scans from the start and skips indexes up to currentIndex, so each call costs the full
        // list length.
        questions.forEachIndexed { index, data ->
            if (index > currentIndex) {
                if ((data.isVisibleAsEmployee == true) != currentSectionVisibility) {
                    return Pair(data.isVisibleAsEmployee == true, index)
                }
            }
        }
        return null
    }

    private fun getSeparator(): BambooSeparatorThick {
        val view = BambooSeparatorThick(context)

        // No side margins, so the separator runs edge to edge and is set off only vertically.
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, verticalMargin, 0, verticalMargin)
        }

        view.layoutParams = params
        return view
    }

    private fun buildSectionTitle(isVisibleAsEmployee: Boolean?, employeeFirstName: String?): String {
        val keyId = if (isVisibleAsEmployee == true) {
            R.string.performance_assessment_visible_to_employee
        } else {
            R.string.performance_assessment_hidden_from_employee
        }

        // The name is a format argument for both strings; a null name is passed as empty.
        return context.getString(keyId, employeeFirstName.orEmpty())
    }

    /**
     * Declared after binding, but only read inside addQuestionsWithSections, which runs after
     * construction, so it is set by then.
     */
    private val unsetIndex = -1
}
