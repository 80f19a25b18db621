/*
 * View-based task picker. It fills a RecyclerView with a header row followed by the project's
 * tasks. On a tap, it sends the chosen project and task through a view model scoped to the
 * mainNavigation back stack entry, then pops itself. Unlike the Compose version, the title
 * fallback and header text are fixed English strings.
 */
package com.syrero.bamboo.features.timeTracking.projects

import activity.setTitle2
import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.util.dismissKeyboard
import app.util.viewLifecycleProperty
import com.syrero.bamboo.R
import app.ui.binding.RefreshRecyclerBinding as ProjectFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.stickyHeaders.StickyHeadersLinearLayoutManager
import timetracking.projects.ProjectListAdapter
import timetracking.projects.ProjectPickerViewModel
import timetracking.projects.TaskFragmentArgs
import listitems.ReviewPeriodHeaderViewState

class TaskFragmentV1 : BaseFragment() {
	private val backStackEntry by lazy {
		findNavController().getBackStackEntry(R.id.mainNavigation)
	}

	// Scoped to the time tracking back stack entry so the selection reaches the caller
	private val viewModel: ProjectPickerViewModel by viewModels(
		{ backStackEntry },
		factoryProducer = { backStackEntry.defaultViewModelProviderFactory }
	)
	val navArgs: TaskFragmentArgs by navArgs()

	/**
	 * Binds with requireView, so it must not be read before onCreateView has returned a view.
	 */
	private val binding by viewLifecycleProperty { ProjectFragmentBinding.bind(requireView()) }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return createContentView(R.layout.project_fragment, inflater, container)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val projectInfo = navArgs.projectInfo


		getMainActivity()?.also {
			it.setTitle2(projectInfo.name ?: "Select Task")
		}

		// The sticky-header manager is typed to ProjectListAdapter, the adapter attached below.
		binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<ProjectListAdapter>(requireContext())

		// If tasks is null, no adapter is attached and the list stays empty.
		projectInfo.tasks?.also { tasks ->
			val tasksWithHeader = mutableListOf<Any>(ReviewPeriodHeaderViewState(title = "Tasks", null))
				.also { list ->
					list.addAll(tasks)
				}

			val listAdapter = ProjectListAdapter(requireContext(), tasksWithHeader) { projectData ->
				dismissKeyboard()
				// projectData may be null, and then the event carries null instead of a selection.
				viewModel.selectedLiveData.setValue(ConsumableEvent(projectData?.getProjectAndTask(
					projectInfo.id,
					projectInfo.name
				)))

				findNavController().popBackStack()
			}

			binding.recyclerView.adapter = listAdapter
		}
	}
}
