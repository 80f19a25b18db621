package hiring.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.RatingStarsBinding

/** The five rating stars of a candidate's info page. */
class RatingStarsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: RatingStarsBinding = RatingStarsBinding.inflate(LayoutInflater.from(context), this, true)
}
