/*
 * Fills one comment row with a name prefix followed by the comment text, the comment's date, and
 * the commenter's avatar, which is looked up through CompanyController by employee id.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.longMonthDayYearFormat
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.Comment

class CommentHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val commentText by bindView<TextView>(R.id.commentText)
    val commentDateText by bindView<TextView>(R.id.commentDateText)
    val commentAvatar by bindView<ImageView>(R.id.commentAvatar)

    fun bind(comment: com.syrero.bamboodata.models.Comment) {
        val context = view.getContext()
        val currentEmployeeId = EmployeeController.currentEmployeeId
        // Matching ids replace the commenter's name with "You"; for example, current id 7 and
        // comment.employeeId 7 give "You Looks good".
        val isCurrentEmployee = currentEmployeeId == comment.employeeId
        val commenterName = if (isCurrentEmployee) {
            "You"
        } else {
            comment.commenterName ?: ""
        }
        commentText.text = "${commenterName} ${comment.comment}"
        val font = context.getString(R.string.source_sans_pro_semibold)
        // setStringAsFont receives the semibold font name and the same name string that starts the
        // text.
        commentText.setStringAsFont(font, commenterName, context)

        // A null date is shown as an empty string.
        commentDateText.text = comment.commentDate?.longMonthDayYearFormat() ?: ""
        // If no employee is found for the id, the avatar is left unchanged.
        CompanyController.employeeForId(comment.employeeId)?.let {
            commentAvatar.loadImage(it.photoUrl, it.initials())
        }
    }
}
