/*
 * Shows a Person through a data-bound layout: assigning person stores it and hands the same object
 * to the binding, which renders it.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.android.models.Person
import app.selbetra.PersonViewBinding

class PersonView : ConstraintLayout {
    /**
     * Each constructor inflates and attaches the layout, so the binding exists before person can
     * be assigned.
     */
    private val binding: PersonViewBinding

    constructor(context: Context) : super(context) {
        binding = PersonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = PersonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = PersonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var person: Person? = null
        set(value) {
            field = value
            // The binding is updated on every assignment, including null and repeated values.
            binding.person = value
        }
}
