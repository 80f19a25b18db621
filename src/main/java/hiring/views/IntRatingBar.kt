package hiring.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** A rating bar set in whole stars. */
class IntRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRatingBar(context, attrs) {

    fun setRating(stars: Int) {
        rating = stars.toFloat()
    }
}
