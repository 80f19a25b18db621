/*
 * Turns a list of SettingsItem objects into RecyclerView rows. getItemViewType maps each item's
 * runtime class to an integer. onCreateViewHolder inflates the matching layout and holder for that
 * integer. onBindViewHolder then hands the item at that position to the holder's bind. Both type
 * checks must agree, because the item at a position decides both which holder is created and which
 * bind runs.
 */
package settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.R

class SettingsAdapter(private val items: List<SettingsItem>, private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are shared by getItemViewType and onCreateViewHolder. Any value other
     * than 0, 2 or 3 falls through to the default settings_item row.
     */
    private val switchViewType = 0
    private val defaultViewType = 1
    private val actionViewType = 2
    private val headerViewType = 3

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val settingsItem = items[position]
        // Each branch binds only when the holder has the expected class. An item of any
        // SettingsItem subclass not listed here is left unbound.
        when (settingsItem) {
            is SettingsSwitchItem -> {
                if (holder is SettingsSwitchViewHolder) {
                    holder.bind(settingsItem)
                }
            }

            is SettingsClickItem -> {
                if (holder is SettingsItemViewHolder) {
                    holder.bind(settingsItem)
                }
            }

            is SettingsActionItem -> {
                if (holder is SettingsActionViewHolder) {
                    holder.bind(settingsItem)
                }
            }

            is SettingsHeaderItem -> {
                if (holder is SettingsHeaderViewHolder) {
                    holder.bind(settingsItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == switchViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.include_switch, parent, false)
            return SettingsSwitchViewHolder(view)
        } else if (viewType == actionViewType){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.include_button, parent, false)
            return SettingsActionViewHolder(view)
        } else if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.include_header, parent, false)
            return SettingsHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_item, parent, false)
            return SettingsItemViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, SettingsClickItem is not named here, so it gets 1. The else branch of
     * onCreateViewHolder then gives it a SettingsItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val settingsItem = items[position]
        return when(settingsItem) {
            is SettingsSwitchItem -> switchViewType
            is SettingsActionItem -> actionViewType
            is SettingsHeaderItem -> headerViewType
            else -> defaultViewType
        }
    }

}
