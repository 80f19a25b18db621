/*
 * Shows the tasks of the ProjectInfo from the navigation arguments as a Compose list and hands the
 * picked task back to the screen below. The view model is shared through a back stack entry. A tap
 * stores the chosen project and task in its selectedLiveData as a one-shot ConsumableEvent, then
 * pops this screen. onCreateView hosts the Compose content, and onViewCreated sets the activity
 * title.
 */
package com.syrero.bamboo.features.timeTracking.projects

import activity.setTitle2
import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.util.dismissKeyboard
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import compose.basicviews.loadView as BambooBaseLoadView
import theme2.BambooTheme
import theme2.getLocalColors
import timetracking.projects.ProjectSearchViewModel
import timetracking.projects.TaskFragmentArgs
import listitems.ReviewPeriodHeaderViewState

class TaskFragment : BaseFragment() {
	/**
	 * Lazy, so the entry is looked up on first use. The project_contact_main entry must be on the
	 * back stack by then, or getBackStackEntry throws.
	 */
	private val backStackEntry by lazy {
		findNavController().getBackStackEntry(R.id.project_contact_main)
	}

	// Scoped to the time tracking back stack entry so the selection reaches the caller
	private val viewModel: ProjectSearchViewModel by viewModels(
		{ backStackEntry },
		factoryProducer = { backStackEntry.defaultViewModelProviderFactory }
	)

	val navArgs: TaskFragmentArgs by navArgs()

	@Composable
	private fun renderMainView() {
		BambooBaseLoadView(
			viewModel = viewModel,
			backgroundColor = getLocalColors().current.background,
			onRefresh = ::handleVMAction,
		) {
			val projectInfo = navArgs.projectInfo
			// When tasks is null, the load view shows no list at all.
			projectInfo.tasks?.also { tasks ->
				// Header row followed by the project's tasks
				val listWithHeader = listOf<Any>(ReviewPeriodHeaderViewState(title = stringResource(R.string.tasks), null)) + tasks

				app.timetracking.projects.ProjectList(list = listWithHeader) { task ->
					dismissKeyboard()
					viewModel.selectedLiveData.setValue(
						ConsumableEvent(
							task.getProjectAndTask(
								projectInfo.id,
								projectInfo.name
							)
						)
					)

					// The value is set before popping, so the screen returned to finds the
					// selection already waiting in the shared view model.
					findNavController().popBackStack()
				}
			}
		}
	}

	private fun handleVMAction() {
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setContent {
				BambooTheme {
					renderMainView()
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val projectInfo = navArgs.projectInfo

		// Uses the project name as the title, or the select_task string when the name is null. No
		// title is set if there is no main activity.
		getMainActivity()?.let {
			projectInfo.name?.also { name ->
				it.setTitle2(name)
			} ?: also { _ ->
				it.setTitle2(getString(R.string.select_task))
			}
		}
	}
}
