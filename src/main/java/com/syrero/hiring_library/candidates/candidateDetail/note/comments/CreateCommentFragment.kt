/*
 * Edits or adds a comment on a candidate note, reusing AddCommentFragment and filling in its view
 * model, starting text, hint and title through overrides. The navigation arguments carry the
 * application id, the comment info and the recipient's name, and every override reads from them.
 * The candidate detail view model is shared across the candidate detail graph and is refreshed
 * after a save, so other screens in that graph reload their data.
 */
package com.syrero.hiring_library.candidates.candidateDetail.note.comments

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.lorvofen.CreateCommentFragmentArgs
import app.lorvofen.NoteCommentViewModelFactory
import app.candidatedetail.CandidateDetailViewModel
import com.syrero.bamboodata.api.services.NoteType
import com.syrero.bamboodata.sharedFunctionality.comments.AddCommentFragment
import hiring.AppStrings
import hiring.NavigationIds
import app.comments.BaseCommentViewModel

class CreateCommentFragment : AddCommentFragment() {
    private val candidateViewModel by navGraphViewModels<CandidateDetailViewModel>(NavigationIds.candidateDetailGraph)
    private val navArgs: CreateCommentFragmentArgs by navArgs()

    /**
     * The view model is scoped to this fragment through the { this } owner, and the factory is
     * only built when the view model is first used, so navArgs are read at that point.
     */
    private val formViewModel by viewModels<BaseCommentViewModel>({ this }, factoryProducer = ::buildViewModelFactory)

    private fun buildViewModelFactory(): ViewModelProvider.Factory {
        return NoteCommentViewModelFactory(navArgs.applicationId, navArgs.commentInfo)
    }

    override val viewModel: BaseCommentViewModel
        get() = formViewModel

    override val initialText: String
        get() = navArgs.commentInfo.comment.orEmpty()

    override val hintText: String
        get() = when (navArgs.commentInfo.type) {
            // A non-null inReplyToId marks a reply, so the hint names toName as the person being
            // answered; otherwise it names toName as the one commented on.
            NoteType.COMMENT.value -> if (navArgs.commentInfo.inReplyToId != null) {
                getString(AppStrings.reply_to_name, navArgs.toName)
            } else {
                getString(
                    AppStrings.comment_on_name,
                    navArgs.toName
                )
            }

            NoteType.STATUS.value -> getString(AppStrings.status_comment_hint)
            NoteType.RATING.value -> getString(AppStrings.rating_comment_hint)
            else -> super.hintText
        }

    override val titleText: String
        get() = if (navArgs.commentInfo.inReplyToId != null) {
            getString(AppStrings.reply_to_name, navArgs.toName)
        } else if (navArgs.commentInfo.commentId != null) {
            getString(AppStrings.edit_comment)
        } else {
            super.titleText
        }

    /**
     * The base class handles the save first, then refreshAll reloads the shared candidate data.
     */
    override fun onCommentSaved() {
        super.onCommentSaved()
        candidateViewModel.refreshAll()
    }
}
