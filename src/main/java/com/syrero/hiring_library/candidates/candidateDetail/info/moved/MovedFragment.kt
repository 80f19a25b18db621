/*
 * Shows one side of a candidate's move, either where they were moved from or moved to, with the
 * job title, the date and user of the move, and an optional comment. restoreState copies the
 * candidate id and direction from the arguments into the view model. onViewCreated resolves the
 * same direction for the fragment, sets the toolbar title and calls viewModel.load(). Results
 * arrive through the movement LiveData observed in attachLifecycle. showMovement then binds the
 * movedFrom or movedTo half of the wrapper, and showContent reveals the screen.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info.moved

import hiring.FragmentViewBindings
import app.ui.holders2.ViewBindings.loadImage
import app.util.notesDay
import app.util.notesTime
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import hiring.AppStrings
import hiring.LayoutIds
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.MovedInfo
import com.syrero.android.models.ats.MovementWrapper
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import pa.MovedFragmentArgs
import pa.MovedViewModel
import app.lorvofen.NotesViewHolder
import app.ui.binding.MovedFragmentBinding
import hiring.ActivityLookup

class MovedFragment : BaseFragment() {
    private val binding: MovedFragmentBinding by FragmentViewBindings.bind(this) {
        MovedFragmentBinding.bind(requireView())
    }
    private val viewModel: MovedViewModel by viewModels()
    val args: MovedFragmentArgs by navArgs()
    /**
     * Holds MovedFrom until onViewCreated reads args.type. fromInt maps 0 to MovedTo and any other
     * value to MovedFrom, so a type of 2 also gives MovedFrom.
     */
    private var movementType = MovementDirection.MovedFrom

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.movement.observe(viewLifecycleOwner, movementObserver)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(LayoutIds.movedFragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the base call, so any code reached from super.onViewCreated sees the
        // direction from the arguments rather than the default.
        movementType = MovementDirection.fromInt(args.type)
        super.onViewCreated(view, savedInstanceState)
        val activity: MainActivity? = ActivityLookup.findActivity(this)
        // For a type of 0 this shows the moved-to title string with "..." appended.
        activity?.setToolbarTitle(if (movementType == MovementDirection.MovedFrom) getString(AppStrings.movedFromTitle) + "..." else getString(AppStrings.movedToTitle) + "...")
        viewModel.load()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // The view model gets its own copy of the id and direction, independent of the fragment's
        // movementType field.
        viewModel.candidateId = args.id
        viewModel.movementType = MovementDirection.fromInt(args.type)
    }


    private fun showMovement(movementWrapper: MovementWrapper?) {
        val move: MovedInfo? =
            if (movementType == MovementDirection.MovedFrom) movementWrapper?.movedFrom else movementWrapper?.movedTo
        // If the wrapper or the chosen side is null, nothing is bound, but the observer still
        // calls showContent afterwards.
        move?.let {
            binding.jobTitle.text = it.job?.title?.label
            // A null date or user passes null into the format arguments of movedOnBy.
            binding.movedDetails.text = getString(
                AppStrings.movedOnBy,
                it.movedDate?.notesDay(),
                it.movedByUser?.displayName,
            )
            // A null or blank comment hides the whole comment view. Otherwise the avatar,
            // formatted text and time are filled in, and the options button is always hidden.
            if (it.comment.isNullOrBlank()) {
                binding.commentView.visibility = View.GONE
            } else {
                loadImage(binding.commentView.binding.avatarImage, it.movedByUser?.avatar)
                binding.commentView.binding.commentText.text = NotesViewHolder.formatComment(
                    requireContext(),
                    it.comment,
                    it.movedByUser
                )
                binding.commentView.binding.dateText.text = it.movedDate?.notesTime()
                binding.commentView.binding.optionsButton.visibility = View.GONE
            }
        }
    }

    /**
     * Kept as a property so that attachLifecycle registers this same observer instance. Each
     * emission rebinds the views and then shows the content.
     */
    private val movementObserver = Observer<MovementWrapper> {
        showMovement(it)
        showContent()
    }
}
