package featuretoggles

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.R
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.FeatureToggleManager

/**
 * The debug list of feature toggles: one row per toggle with its name, the backend release level
 * and a switch showing the effective value. Flipping a switch stores a local override through
 * FeatureToggleManager.toggle.
 */
class FeatureToggleAdapter(
    private val toggles: List<FeatureToggle> = FeatureToggle.entries,
) : RecyclerView.Adapter<FeatureToggleAdapter.ToggleViewHolder>() {

    class ToggleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.feature_toggle_item, parent, false)
    ) {
        private val name: TextView = itemView.findViewById(R.id.feature_toggle_name)
        private val level: TextView = itemView.findViewById(R.id.feature_toggle_level)
        private val switch: SwitchCompat = itemView.findViewById(R.id.feature_toggle_switch)

        fun bind(toggle: FeatureToggle) {
            name.text = toggle.toggleName
            level.text = "Backend value: ${FeatureToggleManager.backendLevelForToggle(toggle).displayString}"
            // The listener is cleared first so that setting the recycled switch does not toggle.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = FeatureToggleManager.valueFor(toggle)
            switch.setOnCheckedChangeListener { _, _ -> FeatureToggleManager.toggle(toggle) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ToggleViewHolder(parent)

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) = holder.bind(toggles[position])

    override fun getItemCount(): Int = toggles.size
}
