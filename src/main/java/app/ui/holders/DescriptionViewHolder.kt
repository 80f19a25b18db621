package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fielddisplay.QuestionAnswerItem
import app.ui.binding.TitleSectionBinding

/**
 * View holder for a question and answer description row.
 */
class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = TitleSectionBinding.bind(view)

    /** Shows the question and answer and toggles the divider. */
    fun bindDescription(displayWrapper: QuestionAnswerItem) {
        // Note the crossing: the question fills subtitleText and the answer fills titleText.
        binding.subtitleText.setText(displayWrapper.question)
        binding.titleText.setText(displayWrapper.answer)
        // The header's text view acts as the divider.
        binding.includedHeader.textView.visibility = if (displayWrapper.showDivider) View.VISIBLE else View.GONE
    }


    companion object
}
