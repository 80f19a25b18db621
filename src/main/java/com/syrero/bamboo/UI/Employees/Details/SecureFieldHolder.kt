/*
 * RecyclerView holder for a field whose value stays masked until pressed. bind shows the masked
 * view and routes touches on select through a GestureDetector. A long press reveals the real
 * value, and lifting or cancelling the touch hides it again.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.R

class SecureFieldHolder(val view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        val layoutId = R.layout.field_secure
        val viewType = R.layout.field_secure
    }

    val title : TextView by bindView(R.id.title)
    val value : TextView by bindView(R.id.value)
    val hiddenValue : TextView by bindView(R.id.hiddenValue)
    val select : View by bindView(R.id.select)

    val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // The event handed to onLongPress is the initial down event, so this branch is the one
            // that runs.
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    value.visibility = View.VISIBLE
                    hiddenValue.visibility = View.GONE
                }
            }
        }
    })

    fun bind(viewModel : SecureFieldViewModel) {
        title.text = viewModel.title
        value.text = viewModel.value

        // Every bind starts masked, since a recycled holder may still show a previously revealed
        // value.
        value.visibility = View.GONE
        hiddenValue.visibility = View.VISIBLE

        select.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // Feeding every event to the detector lets it time the long press, and returning
                // true keeps the rest of the gesture coming here.
                detector.onTouchEvent(motionEvent)
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        hiddenValue.visibility = View.VISIBLE
                        value.visibility = View.GONE
                    }
                }
                return true
            }
        })
    }
}
