package hiring.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that shows an ellipsis in place of its label while its action runs. */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private var label: CharSequence? = null

    fun showLoading() {
        if (label == null) label = text
        text = "…"
    }

    fun hideLoading() {
        label?.let { text = it }
        label = null
    }
}
