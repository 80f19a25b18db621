/*
 * A RelativeLayout whose owner sets an expandableDelegate. The delegate is told after each first
 * measure pass, and a second pass then applies whatever it changed.
 */
package com.syrero.bamboo.features.employee.details.employeeFields.configurations

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.fieldactions.ExpandableDelegate
import app.fieldactions.ExpandableFieldHost

class ExpandableRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
    ): RelativeLayout(context, attrs), ExpandableFieldHost {

    var boolRequestedCollapse = false

    /**
     * When this is null, onMeasure just measures twice.
     */
    override var expandableDelegate: ExpandableDelegate? = null

    // Measure, let the delegate react to the result, then measure again
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        expandableDelegate?.onMeasured()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
