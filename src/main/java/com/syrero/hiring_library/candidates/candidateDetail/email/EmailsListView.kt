/*
 * Vertical list view that renders a titled group of email rows. `showEmails` clears all children,
 * adds a header whose icon depends on the scheduled flag, and then adds one inflated row per
 * email. Every row's click passes its email to the supplied callback. Rows are marked as scheduled
 * or sent, and the last row hides its divider. A recipients label is built only for group emails
 * and stays empty otherwise.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.EmailDetails
import com.syrero.bamboodata.sharedUI.views.HeaderView
import emails.EmailRowViewHolder
import viewconfig.HeaderConfig
import hiring.Drawables
import hiring.Layouts

class EmailsListView : LinearLayout {

    /**
     * Each constructor forces vertical orientation so the header and rows stack top to bottom.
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

    private fun addScheduledEmails(scheduledEmails: List<EmailDetails>, handleEmailClick: (EmailDetails) -> Unit) {
        scheduledEmails.forEach { email ->
            val emailRow = View.inflate(context, Layouts.emailRow, null)
            emailRow.setOnClickListener {
                handleEmailClick(email)
            }
            val emailVM = EmailRowViewHolder(emailRow)
            emailVM.bind(context, email, email?.fromPerson?.displayName, buildRecipientsLabel(email))
            emailVM.showScheduled(true)
            // This compares with `==`, so any earlier email equal to the last one also loses its
            // divider; an empty list never reaches `last()`.
            if(email == scheduledEmails.last()) {
                emailVM.showDivider(false)
            }
            addView(emailVM.itemView)
        }
    }

    private fun addSentEmails(sentEmails: List<EmailDetails>, handleEmailClick: (EmailDetails) -> Unit) {
        sentEmails.forEach { email ->
            val emailVM = EmailRowViewHolder(View.inflate(context, Layouts.emailRow, null).apply { setOnClickListener { handleEmailClick(email) } })
            emailVM.bind(context, email, email?.fromPerson?.displayName, buildRecipientsLabel(email))
            if(email == sentEmails.last()) {
                emailVM.showDivider(false)
            }
            // Unlike scheduled rows, sent rows are marked after the divider check, and the
            // scheduled flag is not passed.
            emailVM.showSent()
            addView(emailVM.itemView)
        }
    }

    private fun addHeader(title: String, isScheduledEmails: Boolean) {
        HeaderView(context)
            .apply {
                // Only the icon differs between the two header configs; the subtitle slot is
                // always null.
                bind(
                    if(isScheduledEmails) HeaderConfig(title, null, Drawables.scheduledEmailIcon)
                    else HeaderConfig(title, null, Drawables.sentEmailIcon)
                )
                this.setTitleAsBold()
            }
            .also { addView(it) }
    }

    /**
     * A null or non-group email yields an empty label.
     */
    private fun buildRecipientsLabel(email: EmailDetails?): SpannableString = when {
        email?.isGroup == true -> {
            val recipients = email.recipients
            val count = recipients.size
            val peopleText = when {
                // With four recipients A, B, C, D this gives "A, B, and 2 More"; two give "A, B";
                // none give "".
                count > 2 -> {
                    "${recipients[0].displayName}, ${recipients[1].displayName}, and ${count - 2} More"
                }
                else -> {
                    recipients.joinToString(", ") { it.displayName }
                }
            }

            // Everything after "To:" takes the company color
            SpannableString("To: $peopleText")
                .apply {
                    // Index 3 is the length of "To:", so the following space and the names are
                    // coloured. `SPAN_EXCLUSIVE_EXCLUSIVE` keeps text inserted at either edge
                    // uncoloured.
                    setSpan(
                        ForegroundColorSpan(CompanyController.companyColor),
                        3,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
        }
        else -> SpannableString("")
    }

    fun showEmails(title: String, emails: List<EmailDetails>, isScheduledEmails: Boolean, handleEmailsClicked: (EmailDetails) -> Unit) {
        // Removing all views first makes each call replace the list instead of appending to it.
        removeAllViews()
        addHeader(title, isScheduledEmails)
        when(isScheduledEmails){
            true -> addScheduledEmails(emails, handleEmailsClicked)
            false -> addSentEmails(emails, handleEmailsClicked)
        }
    }
}
