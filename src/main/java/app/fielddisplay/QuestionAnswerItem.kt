/*
 * A question-and-answer row, identified by its question id, with a flag for drawing a divider.
 */
package app.fielddisplay

import com.syrero.android.models.fields.IFieldDisplayWrapper

class QuestionAnswerItem(
    private val questionId: String?,
    val question: String?,
    val answer: String?,
    val showDivider: Boolean
): IFieldDisplayWrapper {
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean = this == (newItem as? QuestionAnswerItem)
    /**
     * A null id never matches, so such rows are always treated as new items.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean = (newItem as? QuestionAnswerItem)?.questionId == questionId && questionId != null
}
