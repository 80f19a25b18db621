/*
 * Lists get-to-know-you questions and answers passed in as navigation arguments. onViewCreated
 * starts the refresh indicator and builds one row per question. It shows an empty state when the
 * list is empty, then stops refreshing. onStart sets the toolbar title, using "You" for the
 * current employee and the passed name for anyone else.
 */
package com.syrero.bamboo.features.employee.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tellevia.TelleViaYouFragmentArgs
import app.ui.binding.GtkyFragmentBinding
import app.util.viewBinding
import activity.getMainActivity
import ui.row.MiddleConfig
import ui.row.RowModel
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.views.row.RowView
import com.syrero.android.stores.EmployeeStore
import androidx.navigation.fragment.navArgs

class TelleViaYouFragment : BaseFragment() {

    // region Private Properties
    private val args by navArgs<TelleViaYouFragmentArgs>()
    /**
     * Bound lazily from requireView, so it is only usable once onCreateView has returned the
     * layout.
     */
    private val binding by viewBinding { GtkyFragmentBinding.bind(requireView()) }
    // endregion

    // region Private Methods
    private fun updateTitle() {
        // Comparing with the stored current employee id decides between "You" and the passed name.
        val name = if (args.employeeId == EmployeeStore.currentEmployeeId) "You" else args.employeeName
        val title = getString(R.string.get_to_know_you, name)
        getMainActivity<MainActivity>()?.setToolbarTitle(title)
    }

    private fun showQuestions(questions: List<TelleViaYouQuestion>?) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        binding.formLayout.removeAllViews()

        questions?.forEach { data ->
            val showDivider = data != questions.last()
            binding.formLayout.addView(createRow(data, showDivider))
        }

        // A null list adds no rows and shows no empty state; only an empty list triggers it.
        if (questions?.isEmpty() == true)
            showEmptyState()

        // Reached for null, empty and filled lists alike, so the indicator started in
        // onViewCreated is always stopped.
        stopRefreshing()
    }

    private fun createRow(data: TelleViaYouQuestion, showDivider: Boolean): View {
        val row = RowView(requireContext())
        val title = data.question.toString()
        val subTitle = data.response

        row.bindConfig(RowModel(
            middleConfig = MiddleConfig.Standard(
                primary = title,
                secondary = subTitle
            ),
            showDivider = showDivider
        ))

        return row
    }
    // endregion

    // region View Override Methods
    override fun findContentView(): ViewGroup {
        // The layout root holds the scrolling list and the loading overlay.
        return binding.root
    }

    /**
     * Both the content view and the content container resolve to the same layout root.
     */
    override fun getContentContainer(): ViewGroup {
        return binding.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_get_to_know_you, container, false)
    }

    override fun onStart() {
        super.onStart()
        updateTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data comes straight from the arguments, so the indicator is stopped again by the end
        // of showQuestions.
        startRefreshing()
        showQuestions(args.questions.toList())
    }
    // endregion
}
