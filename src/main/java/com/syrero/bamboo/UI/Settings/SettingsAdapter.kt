/*
 * A RecyclerView adapter that shows a list of settings items as rows of four kinds: switches,
 * titles with a button, title-and-subtitle rows with a button, and footers. getItemViewType maps
 * each item's class to a view type, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder copies the item's text and listeners into that holder. Switch items keep
 * state across binds. The listener calls onChanged only while shouldReact is true, and
 * manualCheckChange lets code move the bound switch without triggering onChanged.
 */
package com.syrero.bamboo.UI.Settings

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.colorWithAlpha
import com.syrero.bamboo.R

class SettingsAdapter(var settingsItems: List<SettingsAdapter.SettingsItem>,
                      var context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These four values are the view types returned by getItemViewType; SWITCH can only be changed
     * from inside the adapter.
     */
    var SWITCH = 0
        private set
    val TITLE = 1
    val SUBTITLE = 2
    val FOOTER = 3

    /**
     * Any viewType other than SWITCH, SUBTITLE or FOOTER gets a title holder. Footer and title
     * rows share settings_title_item and differ only in how onBindViewHolder styles them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder

        if (viewType == SWITCH) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_switch_item, parent, false)
            holder = SettingsSwitchHolder(view)
        }
        else if (viewType == SUBTITLE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_subtitle_item, parent, false)
            holder = SettingsSubtitleHolder(view)
        }
        else if (viewType == FOOTER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_title_item, parent, false)
            holder = SettingsFooterHolder(view)
        }
        else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_title_item, parent, false)
            holder = SettingsTitleHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A row is filled only when the item class and the holder class match; any other pair
        // leaves the holder as it was.
        val settingsItem = settingsItems[position]

        if (settingsItem is SettingsAdapter.SettingsSwitchItem) {
            if (holder is SettingsAdapter.SettingsSwitchHolder) {

                // State is read from getState on every bind, so a recycled row shows the item's
                // current value rather than whatever the view last held.
                val checked = settingsItem.getState.invoke()

                holder.switch.text = settingsItem.title
                holder.switch.setOnCheckedChangeListener(settingsItem.onCheckChangedListener)
                // The listener is attached before the state is set so the initial value also tints
                // thumb and track. shouldReact is cleared first, so this does not call onChanged.
                settingsItem.shouldReact = false
                holder.switch.isChecked = checked
                // This points manualCheckChange at this holder's switch. After recycling,
                // changeCheck drives whichever switch last bound this item.
                settingsItem.manualCheckChange = {
                    holder.switch.isChecked = it
                }
                settingsItem.shouldReact = true

            }
        }
        else if (settingsItem is SettingsAdapter.SettingsTitleItem) {
            if (holder is SettingsAdapter.SettingsTitleHolder) {
                holder.title.text = settingsItem.title
                holder.button.setOnClickListener(settingsItem.onClickListener)
            }
        }
        else if (settingsItem is SettingsAdapter.SettingsSubtitleItem) {
            if (holder is SettingsAdapter.SettingsSubtitleHolder) {
                holder.title.text = settingsItem.title
                holder.subtitle.text = settingsItem.subtitle
                holder.button.setOnClickListener(settingsItem.onClickListener)
            }
        }
        else if (settingsItem is SettingsAdapter.SettingsFooterItem) {
            if (holder is SettingsAdapter.SettingsFooterHolder) {
                holder.title.text = settingsItem.title
                // Footer rows reuse the title layout but get a fixed text colour, 14sp text and no
                // divider.
                holder.title.setTextColor(Color.parseColor("#b8b8b8"))
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                holder.divider.visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return settingsItems.size
    }

    /**
     * Any SettingsItem subtype not listed here, including SettingsTitleItem and the bare base
     * class, is reported as TITLE.
     */
    override fun getItemViewType(position: Int): Int {
        val settingsItem = settingsItems[position]

        return when (settingsItem) {
            is SettingsAdapter.SettingsSwitchItem -> SWITCH
            is SettingsAdapter.SettingsSubtitleItem -> SUBTITLE
            is SettingsAdapter.SettingsFooterItem -> FOOTER
            else -> TITLE
        }
    }

    class SettingsSwitchHolder(val view: View): RecyclerView.ViewHolder(view) {
        val title: TextView by bindView(R.id.title)
        val switch: SwitchCompat by bindView(R.id.settingsSwitch)
    }

    class SettingsTitleHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun findView(id :Int) = view.findViewById<View>(id)
        val title: TextView by bindView(R.id.title)
        val button: Button by bindView(id=R.id.buttonSelector)
    }

    class SettingsSubtitleHolder(val view: View): RecyclerView.ViewHolder(view) {
        val title: TextView by bindView(R.id.title)
        val subtitle: TextView by bindView(R.id.subtitle)
        val button: Button by bindView(id = R.id.buttonSelector)
    }

    class SettingsFooterHolder(val view: View): RecyclerView.ViewHolder(view) {
        val title: TextView by bindView(R.id.title)
        val divider: View by bindView(R.id.divider)
    }

    /**
     * This is an empty base type, so one list can hold every row kind; the subclass alone decides
     * the view type.
     */
    open class SettingsItem {}

    class SettingsSwitchItem(val title: String,
                             val getState: () -> Boolean,
                             val onChanged: (Boolean, SettingsAdapter.SettingsSwitchItem) -> Unit): SettingsItem() {

        /**
         * Sets the switch from code. With shouldReact cleared, the listener still retints the
         * switch but does not call onChanged. Before the first bind this does nothing, because
         * manualCheckChange is still the empty lambda.
         */
        fun changeCheck(checked: Boolean) {
            shouldReact = false
            manualCheckChange.invoke(checked)
            shouldReact = true
        }

        /**
         * This starts false, so the item reports no changes until onBindViewHolder sets it to true
         * at the end of a bind.
         */
        var shouldReact = false
        var manualCheckChange: (Boolean) -> Unit = {}

        /**
         * Tinting runs only on API 16 and above, whether or not shouldReact is set. When checked,
         * the thumb is multiplied by CompanyController.companyColor and the track by
         * colorWithAlpha(.5) of that colour. When unchecked, both use fixed colours.
         */
        var onCheckChangedListener = object: CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
                if (Build.VERSION.SDK_INT >= 16) {
                    (compoundButton as SwitchCompat).thumbDrawable.setColorFilter(if (checked) CompanyController.companyColor else Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY)
                    (compoundButton as SwitchCompat).trackDrawable.setColorFilter(if (checked) CompanyController.companyColor.colorWithAlpha(.5) else Color.parseColor("#42221f1f"), PorterDuff.Mode.MULTIPLY)
                }
                if (shouldReact) {
                    onChanged.invoke(checked, this@SettingsSwitchItem)
                }
            }
        }
    }

    class SettingsTitleItem(val title: String,
                            val onClick: () -> Unit): SettingsItem() {
        
        /**
         * The listener is created once per item, so every bind attaches the same object, and it
         * simply forwards to onClick.
         */
        var onClickListener = object: View.OnClickListener {
            override fun onClick(v: View) {
                onClick.invoke()
            }
        }   
    }

    class SettingsSubtitleItem(val title: String,
                               val subtitle: String,
                               val onClick: () -> Unit): SettingsItem() {

        /**
         * This works the same way as the title item's listener: one object per item that forwards
         * the click to onClick.
         */
        var onClickListener = object: View.OnClickListener {
            override fun onClick(v: View) {
                onClick.invoke()
            }
        }
    }

    /**
     * A footer carries only text; onBindViewHolder attaches no listener to it.
     */
    class SettingsFooterItem(val title: String): SettingsItem() {

    }
}
