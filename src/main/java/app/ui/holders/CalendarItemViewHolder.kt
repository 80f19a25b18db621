/*
 * Binds one employee's header row in a recycler list: the name in the company color, optional
 * pronouns, a job title and location line, an avatar and an upload-photo icon. After that it shows
 * the calendar badges and the global hiring chip. bind() is the only entry point, and it resets
 * the out-today badge and the celebration banner before it applies the current items. That reset
 * matters because a recycled row would otherwise keep the previous employee's badges. Birthdays
 * and anniversaries show a banner with a confetti animation that is posted to run later. Who's-out
 * items show a pill with the formatted dates. The company color is read again on every bind.
 */
package app.ui.holders

import app.activity.formatNewCalendarItemDates
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation.CalendarUtils
import animation.SpringConfig
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.calendar.WhosOutItem
import com.syrero.bamboodata.stores.FeatureToggle
import app.ui.binding.ConfettiResultBinding
import app.fielddisplay.EmployeeInfoDisplayModel
import app.util.getResourceValue
import app.util.loadImage
import java.io.File
import java.util.Locale

class CalendarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ConfettiResultBinding.bind(view)
    
    private var displayWrapper: EmployeeInfoDisplayModel? = null

    fun bind(displayWrapper: EmployeeInfoDisplayModel) {
        this.displayWrapper = displayWrapper

        // team info
        binding.detailLabel.setTextColor(CompanyController.getCompanyColor())
        binding.detailLabel.text = displayWrapper.employeeName

        // Pronouns
        if (displayWrapper.pronouns != null) {
            binding.actionLabel.setVisibility(View.VISIBLE)
            binding.actionLabel.text = displayWrapper.pronouns
        } else {
            // The text is also cleared, so a recycled row keeps no stale pronouns.
            binding.actionLabel.setVisibility(View.GONE)
            binding.actionLabel.text = null
        }

        // There are three cases: both values give the combined string, exactly one gives the
        // single-value string, and neither clears the label. For example, jobTitle "Engineer" with
        // a null location fails the first test but passes the second, so the single-value string
        // is filled with "Engineer".
        if (displayWrapper.jobTitle != null && displayWrapper.location != null) {
            binding.statusLabel.text = getContext().getString(
                R.string.team_job_title_and_location,
                displayWrapper.jobTitle,
                displayWrapper.location
            )
            
        } else if (!(displayWrapper.jobTitle == null && displayWrapper.location == null)) {
            binding.statusLabel.text = getContext().getString(
                R.string.team_job_title_or_location,
                displayWrapper.jobTitle ?: displayWrapper.location
            )

            
        } else {
            binding.statusLabel.text = null
        }

        val imageUri = displayWrapper.photoURI
        // A set photoURI takes priority; otherwise photoURL, which may be null, is handed to
        // loadImage.
        if (imageUri != null) {
            binding.avatarImage.setImageURI(imageUri)
        } else {
            binding.avatarImage.loadImage(displayWrapper.photoURL)
        }

        binding.uploadPhotoImageView.setVisibility(if (displayWrapper.canUploadPhoto) View.VISIBLE else View.GONE)

        showItems(displayWrapper.calendarItems)
        showGlobalHiring(displayWrapper.globalHiring)
    }

    private fun showItems(items: List<NewCalendarItem>?) {
        // Both badges start hidden, so only items in the current list can show them. A null or
        // empty list leaves both hidden.
        binding.outTodayView.setVisibility(View.GONE)
        hideCelebration()

        if (items != null) {
            for (item in items) {
                // When several items of one kind are present, each call overwrites the labels and
                // the last one wins.
                showItem(item)
            }
        }
    }

    private fun showItem(calendarItem: NewCalendarItem) {
        
        // This is a when statement with no else branch, so any other NewCalendarItem subtype is
        // silently skipped.
        when (calendarItem) {
            is Birthday, is Anniversary -> {
                showCelebration(calendarItem)
            }
            is WhosOutItem -> {
                showOutToday(calendarItem)
            }
        }
    }

    private fun showGlobalHiring(globalHiring: String?) {
        // The chip shows only when a hiring text exists and the EmployeeOfRecord toggle is on.
        if (globalHiring == null || !FeatureToggle.EmployeeOfRecord.isEnabled) {
            binding.globalHiringChip.setVisibility(View.GONE)
        } else {
            binding.globalHiringChip.setVisibility(View.VISIBLE)

            val gradientDrawable = GradientDrawable().apply {
                // cornerRadius is given in pixels, not dp.
                cornerRadius = 40f
                color = ColorStateList.valueOf(CompanyController.getCompanyColor())
            }
            binding.globalHiringChip.setBackground(gradientDrawable)

            binding.messageLabel.text = globalHiring
        }
    }

    private fun showOutToday(whosOutItem: WhosOutItem) {
        binding.outTodayView.setVisibility(View.VISIBLE)

        val gradientDrawable = GradientDrawable().apply {
            cornerRadius = 40f
            color = ColorStateList.valueOf(CompanyController.getCompanyColor())
        }
        this.binding.outTodayView.setBackground(gradientDrawable)

        // The dates come from the extension function and are upper-cased using the device's
        // default locale.
        val dates = whosOutItem.formatNewCalendarItemDates()
        this.binding.footerLabel.text = dates.uppercase(Locale.getDefault())
    }

    private fun showCelebration(calendarItem: NewCalendarItem) {
        // post() defers the animation until queued layout work has run, so itemView's width is
        // measured by then. The visibility change below still takes effect before the runnable
        // executes.
        binding.confettiView.post(
            Runnable { animateConfetti(this) }
        )
        binding.confettiView.setVisibility(View.VISIBLE)
        // The footer turns transparent while the banner is shown; hideCelebration restores it to
        // white.
        binding.footerLayout.setBackgroundColor(Color.TRANSPARENT)
        binding.celebrationBannerView.setVisibility(View.VISIBLE)
        binding.celebrationBannerView.setBackgroundColor(CompanyController.getCompanyColor())

        // Any item that is not a Birthday, which here means an Anniversary, gets the second title
        // and the celebration icon.
        val isBirthday = calendarItem is Birthday

        val titleResId: Int = if (isBirthday) {
            R.string.remix_internal_accentaccessory_4
        } else {
            R.string.remix_internal_accentaccessory_1
        }
        val titleText = getContext().getString(titleResId)

        val iconResId: Int = if (isBirthday) {
            R.drawable.ic_cake_24px
        } else {
            R.drawable.ic_celebration_24px
        }

        this.binding.titleLabel.text = titleText
        this.binding.iconImage.setImage(iconResId)
    }

    private fun hideCelebration() {
        // The undo runs only if a celebration was shown earlier, so rows already in the default
        // state are left alone.
        if (binding.confettiView.getVisibility() == View.VISIBLE) {
            binding.celebrationBannerView.setVisibility(View.GONE)
            binding.confettiView.reset()
            binding.confettiView.setVisibility(View.GONE)
            binding.footerLayout.setBackgroundColor(getContext().getResourceValue(R.color.white))
        }
    }

    private fun getContext(): Context = itemView.getContext()

    companion object {

        // The holder is passed in explicitly because the companion object has no instance.
        // Particles start across the full row width, from x 0 to the row's width, at y -50, which
        // is above the top edge.
        private fun animateConfetti(holder: CalendarItemViewHolder) {
            holder.binding.confettiView.build()
                .setDirection(0.0, 0.0)
                .setSpeed(1f, 5f)
                .addConfig(SpringConfig(15))
                .setPosition(
                    0f, holder.itemView.getWidth().toFloat(),
                    -50f, -50f
                )

                .streamFor(6, CalendarUtils.INTERPOLATOR)
        }
    }
}
