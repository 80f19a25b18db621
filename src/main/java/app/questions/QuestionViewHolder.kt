/*
 * Fills one question row with its number, the question text, and either the answer label or a list
 * of tappable attachment rows, plus an archive or revision note. Because holders are recycled,
 * bind clears the previous attachments and answer text before filling. bindArchiveState picks a
 * summary string and an expanded string from the archive and revision dates and keeps them in
 * fields. The label shows the summary followed by a show word, which a click replaces with the
 * expanded text. A tap on an attachment passes its FileInfo to the handler supplied by the
 * adapter.
 */
package app.questions

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.android.helpers.DateFormats
import androidx.recyclerview.widget.RecyclerView
import app.util.setSpanColor
import hiring.AppStrings
import hiring.IconRes
import hiring.LayoutIds
import com.syrero.bamboodata.MainApplication
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.QuestionAndAnswerInfo
import com.syrero.bamboodata.models.files.FileInfo
import app.ui.binding.QuestionItemBinding

class QuestionViewHolder(
    itemView: View,
    private val onFileClickedHandler: (FileInfo) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = QuestionItemBinding.bind(itemView)
    /**
     * Both texts are kept in fields so the click listener set in bindArchiveState reads them when
     * it fires, not when it is created.
     */
    private var summaryText: String? = null
    private var expandedText: String? = null
    /**
     * The formatter is created once per holder and reused for every date this row formats.
     */
    private val dateFormat = DateFormats.shortDateFormat()

    /**
     * Adds one horizontal row per attachment, holding an icon and then the label; an empty list
     * leaves the container visible but with no rows.
     */
    private fun addAttachmentViews(attachments: List<FileInfo>) {
        binding.attachments.apply {
            visibility = View.VISIBLE
            attachments.forEach {
                addView(createAttachmentRow().apply {
                    addView(createIconView(it))
                    addView(createAttachmentLabel(it))
                })
            }
        }
    }

    private fun createAttachmentRow(): LinearLayout {
        return LinearLayout(itemView.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Converts 5 dp to pixels with the system density, so at density 2.0 each row gets
                // 10 px above and below.
                setMargins(0, (5 * Resources.getSystem().displayMetrics.density).toInt(), 0, (5 * Resources.getSystem().displayMetrics.density).toInt())
            }
        }
    }

    /**
     * The label is the clickable part of a row, and a click sends this row's FileInfo to the
     * handler.
     */
    private fun createAttachmentLabel(fileInfo: FileInfo): TextView {
        return TextView(itemView.context).apply {
            text = fileInfo.label
            setTextColor(CompanyController.companyColor)
            textSize = 16F
            setOnClickListener {
                onFileClickedHandler(fileInfo)
            }
        }
    }

    private fun createIconView(file: FileInfo): ImageView {
        return ImageView(itemView.context).apply {
            setImageResource(FileInfo.iconResourceForExt(file.ext))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The 12 is in raw pixels, not dp, and separates the icon from its label.
                setMargins(0, 0, 12, 0)
            }
        }
    }

    fun bind(qaInfo: QuestionAndAnswerInfo, position: Int) {
        // Clears the attachments left by this holder's previous bind; without this, rows would
        // pile up on recycled holders.
        binding.attachments.removeAllViews()
        // Reset because the attachments branch below never sets the answer text.
        binding.answerText.text = ""
        binding.number.text = "$position."
        binding.number.setTextColor(CompanyController.companyColor)
        binding.questionText.text = qaInfo.question?.label
        //display attachment views
        qaInfo.answer?.attachments?.apply {
            addAttachmentViews(this)
        } ?: run {
            binding.answerText.text = qaInfo.answer?.label
        }
        bindArchiveState(qaInfo)
    }

    private fun bindArchiveState(questionAnswer: QuestionAndAnswerInfo) {
        // Archived takes priority over revised, and a row with neither flag set to true hides the
        // whole archive group.
        if (questionAnswer.isArchived == true) {
            binding.archiveIcon.setImage(IconRes.archived)
            expandedText = MainApplication.context.getString(AppStrings.archivedLabel)
            val archivedDateFormat =
                questionAnswer.archivedDate?.run { dateFormat.format(this) }
            // With both dates, the edited date comes first and the archived date second; with only
            // an archived date, the shorter format is used; with no archived date, the no-date
            // string is used even when an edited date exists.
            summaryText = if (archivedDateFormat != null && questionAnswer.editedDate != null) {
                MainApplication.context.getString(
                    AppStrings.archivedEditedFormat,
                    dateFormat.format(questionAnswer.editedDate!!),
                    archivedDateFormat
                )
            } else if (archivedDateFormat != null) {
                MainApplication.context.getString(
                    AppStrings.archivedDateFormat,
                    archivedDateFormat
                )
            } else {
                MainApplication.context.getString(AppStrings.archivedNoDate)
            }
            binding.archiveGroup.visibility = View.VISIBLE
        } else if (questionAnswer.hasRevisions == true) {
            binding.archiveIcon.setImage(IconRes.revised)
            // With an end date, both the summary and the expanded text include it; without one,
            // both fall back to the fixed no-end-date strings.
            questionAnswer.editedEndDate?.run {
                val editedEndDateFormat = dateFormat.format(this)
                summaryText = if (questionAnswer.editedDate != null) {
                    MainApplication.context.getString(
                        AppStrings.revisedEditedFormat,
                        dateFormat.format(questionAnswer.editedDate!!),
                        editedEndDateFormat
                    )
                } else {
                    MainApplication.context.getString(
                        AppStrings.revisedFormat,
                        editedEndDateFormat
                    )
                }
                expandedText =
                    MainApplication.context.getString(
                        AppStrings.revisedExpandedFormat,
                        editedEndDateFormat
                    )
            } ?: run {
                summaryText = MainApplication.context.getString(AppStrings.noEndDate)
                expandedText = MainApplication.context.getString(AppStrings.noEndDateExpanded)
            }
            binding.archiveGroup.visibility = View.VISIBLE
        } else {
            // Here the fields keep the values from this holder's previous bind, but the group is
            // hidden, so that text is not shown.
            binding.archiveGroup.visibility = View.GONE
        }
        val showText = MainApplication.context.getString(AppStrings.showLabel)
        // setSpanColor gets the show word and the company colour for the label.
        binding.archiveLabel.text = "${summaryText} ${showText}"
        binding.archiveLabel.setSpanColor(showText, CompanyController.companyColor)
        // A new listener replaces the old one on each bind, and a click swaps the show word for
        // the expanded text, which stays until the next bind.
        binding.archiveLabel.setOnClickListener {
            binding.archiveLabel.text = "${summaryText} ${expandedText}"
        }
    }

    companion object {
        /**
         * The adapter inflates rows with this layout id through getLayoutRes.
         */
        private val baseLayoutRes = LayoutIds.questionItem
        private val itemLayoutRes = baseLayoutRes
        fun getLayoutRes(): Int = itemLayoutRes
    }

}
