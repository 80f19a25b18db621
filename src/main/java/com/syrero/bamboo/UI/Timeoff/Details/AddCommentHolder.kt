/*
 * Binds the add-comment row: it shows the signed-in employee's avatar, and when Enter is pressed
 * it hands the typed text to the listener and resets the field.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.onPressEnter
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.R

class AddCommentHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val addCommentAvatar by bindView<ImageView>(R.id.addCommentAvatar)
    val addCommentEditText by bindView<EditText>(R.id.addCommentEditText)

    fun bind(listener: DetailsAdapterListener?) {
        val currentEmployee = EmployeeController.store.currentEmployee
        // With no current employee, the avatar view is left untouched.
        currentEmployee?.let {
            addCommentAvatar.loadImage(it.photoUrl, it.initials())
        }
        addCommentEditText.onPressEnter {
            listener?.addComment(addCommentEditText.text.toString())
            // The field is cleared only after its text has been read and passed on, so the
            // listener receives the full input.
            addCommentEditText.clearFocus()
            addCommentEditText.setText("")
        }
    }
}
