/*
 * Builds the answers chat as a ComposeView whose content comes from ChatScreenContent, which is
 * given the force-update store and this fragment. The internal members are what the helper classes
 * that receive this fragment can reach. The screen reads its entries, pending flag and legal text
 * from SollaZaChatViewModel, and user actions go back through sendQuestion and submitFeedback.
 * onViewCreated asks for the first page only while the view model holds no entries, and
 * renderMainView starts the observer that watches the list.
 */
package com.syrero.bamboo.features.sollaZa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.compose.views.BambooProgressIndicator
import app.sollaza.ChatFragmentComposables
import app.sollaza.SollaZaChatViewModel
import com.syrero.android.models.answers.ChatEntryType
import com.syrero.android.models.answers.SollaZaChatEntry
import com.syrero.android.models.answers.SollaZaFeedback
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.bamboodata.stores.ForceUpdateStore
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import java.text.DateFormat

/**
 * The answers chat: the history of questions and answers, newest at the bottom, older pages loaded
 * when the top of the list comes into view, a field to ask a question and a rating on each answer.
 */
class ChatFragment : BaseFragment() {

    /**
     * Scoped to the fragment rather than its view, so entries loaded before the view is destroyed
     * and recreated are still held when onViewCreated checks chatEntries.
     */
    internal val viewModel: SollaZaChatViewModel by viewModels()

    /** Key of the list item that shows the page spinner; VisibleItemsObserver watches for it. */
    internal val loadingItemKey = "sollaza_loading_item"

    override fun getFeature(): SyreRoAppFeature = SyreRoAppFeature.AskSyreRo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val screen = ChatScreenContent(ForceUpdateStore.getInstance(), this)
        return ComposeView(requireContext()).apply {
            setContent { screen.composeScreen() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The results are turned into events by the view model; the screen reads its state, so
        // the observers only keep the mapped LiveData active.
        val observer = CallbackObserver { }
        // Tied to viewLifecycleOwner, so these subscriptions end with the view and the next view
        // adds fresh ones instead of stacking them.
        viewModel.questionLiveData.observe(viewLifecycleOwner, observer)
        viewModel.feedbackLiveData.observe(viewLifecycleOwner, observer)
        viewModel.pageLiveData.observe(viewLifecycleOwner, observer)
        // Only an empty history triggers the first page, so a recreated view shows the entries the
        // view model kept instead of asking again.
        if (viewModel.chatEntries.isEmpty()) {
            viewModel.loadFirstPage()
        }
    }

    @Composable
    internal fun renderMainView() {
        Column(Modifier.fillMaxSize()) {
            ChatFragmentComposables.topBarLambda()
            // asReversed makes the last grouped entry index 0, and reverseLayout draws index 0
            // lowest. For example, grouped [A, B, C] gives the items first-item, C, B, A, loading,
            // so C sits just above the first item and A just under the spinner.
            val entries = viewModel.groupedChatEntries.value.asReversed()
            val state = rememberLazyListState()
            // Keyed on the list state, the effect starts the observer once for this list and
            // cancels it when renderMainView leaves composition.
            LaunchedEffect(state) { VisibleItemsObserver(state, this@ChatFragment).observe() }
            val top = TopItemContent(this@ChatFragment)
            val bottom = BottomItemContent(this@ChatFragment)
            // ChatEntryItem gets the same reversed list that items(entries.size) counts, so the
            // index it is handed points into that list.
            val entryItem = ChatEntryItem(entries, this@ChatFragment)
            // Reversed: the first item sits at the bottom of the screen, the loading item above
            // the oldest entry.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = state,
                reverseLayout = true
            ) {
                item { top.renderTopItem(this) }
                items(entries.size) { index ->
                    entryItem(this, index)
                }
                item(key = loadingItemKey) { bottom.renderBottomItem(this) }
            }
            // weight(1f) gives the list only the height left after the field, the bottom bar and
            // the legal text, so these stay below it on screen.
            renderQuestionField()
            ChatFragmentComposables.bottomBarLambda()
            // A null or empty legal text adds no row at all.
            viewModel.legalText.value?.takeIf { it.isNotEmpty() }?.let {
                Text(it, fontSize = AppTypography.footnoteSize, color = LocalColors.current.secondaryText,
                    modifier = Modifier.padding(horizontal = Dimens.spacing))
            }
        }
    }

    @Composable
    private fun renderQuestionField() {
        // Held with remember, so the draft outlives recomposition but not a recreated view.
        var question by remember { mutableStateOf("") }
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimens.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = question,
                onValueChange = { question = it },
                modifier = Modifier.weight(1f)
            )
            // The trimmed text goes to the view model and the field clears at once, so "  hi "
            // sends "hi". A question of only spaces never gets here, because the button stays
            // disabled for it.
            TextButton(
                // A blank question or one sent while an answer is pending is not sent.
                enabled = question.isNotBlank() && !viewModel.isResponsePending,
                onClick = {
                    viewModel.sendQuestion(question.trim())
                    question = ""
                }
            ) {
                Text(stringResource(R.string.sollaza_chat_send))
            }
        }
    }

    /**
     * An assistant bubble: with showPending, the spinner while an answer is on its way (nothing when
     * none is); with messageRes, that text.
     */
    @Composable
    internal fun renderGenericChat(showPending: Boolean = false, messageRes: Int? = null) {
        // showPending wins: the function returns before messageRes is read, so a call with both
        // arguments never shows the text.
        if (showPending) {
            if (viewModel.isResponsePending) {
                Box(Modifier.fillMaxWidth().padding(Dimens.spacing)) {
                    BambooProgressIndicator(Modifier)
                }
            }
            return
        }
        messageRes?.let { renderBubble(stringResource(it), isUser = false) }
    }

    @Composable
    internal fun renderChatEntry(entry: SollaZaChatEntry) {
        // A missing response leaves each branch with empty text rather than skipping its row.
        val response = entry.sollaZaResponse
        when (entry.type) {
            ChatEntryType.Date -> {
                // The time's millisecond value is formatted in the default locale's medium date
                // style. A missing time gives an empty row that still takes up its padding.
                val date = response?.timeCreated?.time?.let {
                    DateFormat.getDateInstance(DateFormat.MEDIUM).format(it)
                } ?: ""
                Text(
                    date,
                    modifier = Modifier.fillMaxWidth().padding(Dimens.spacing),
                    fontSize = AppTypography.footnoteSize,
                    color = LocalColors.current.secondaryText
                )
            }
            ChatEntryType.User -> renderBubble(response?.prompt.orEmpty(), isUser = true)
            // Error entries ignore the response and always show the same generic message.
            ChatEntryType.Error -> renderBubble(stringResource(R.string.bamboo_ask_hr_generic_error), isUser = false)
            ChatEntryType.Remote -> {
                renderBubble(response?.message.orEmpty(), isUser = false)
                val id = response?.id
                // Feedback is sent against a message id, so an answer without one shows only its
                // text.
                if (id != null) {
                    renderRating(id, response.feedback?.rating)
                }
            }
        }
    }

    @Composable
    private fun renderRating(messageId: String, rating: Int?) {
        Row(Modifier.padding(horizontal = Dimens.spacing), horizontalArrangement = Arrangement.Start) {
            // Both buttons are enabled only while rating is null. Any stored rating disables both,
            // including the 0 that a not-helpful vote sends.
            TextButton(enabled = rating == null, onClick = {
                viewModel.submitFeedback(messageId, SollaZaFeedback(rating = 1))
            }) { Text(stringResource(R.string.sollaza_chat_helpful)) }
            // A not-helpful vote sends rating 0 with unhelpful set, while a helpful vote sends
            // rating 1 alone.
            TextButton(enabled = rating == null, onClick = {
                viewModel.submitFeedback(messageId, SollaZaFeedback(unhelpful = true, rating = 0))
            }) { Text(stringResource(R.string.sollaza_chat_not_helpful)) }
        }
    }

    @Composable
    private fun renderBubble(text: String, isUser: Boolean) {
        // The full-width Box lets contentAlignment place the bubble. User text sits at the end
        // edge, white on the company colour; other text sits at the start edge on a faint
        // background.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacing, vertical = 4.dp),
            contentAlignment = if (isUser) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            Text(
                text,
                color = if (isUser) Color.White else LocalColors.current.primaryText,
                modifier = Modifier
                    .background(
                        if (isUser) Color(CompanyController.companyColor) else LocalColors.current.backgroundSecondary.copy(alpha = 0.15f),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(12.dp)
            )
        }
    }
}
