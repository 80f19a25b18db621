/*
 * Models a settings toggle: its title, a getter for the current state and a change handler. The
 * shared listener recolours the switch on every change. It calls onChanged only while
 * listenerEnabled is true, so updateChecked can move the switch through the holder's callback
 * without reporting back.
 */
package settings

import android.graphics.Color
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.util.withAlpha
import app.util.setTintColor
import com.syrero.bamboodata.controllers.CompanyController

 class SettingsSwitchItem(
    val title: String,
    val state: () -> Boolean,
    val onChanged: (Boolean, item : SettingsSwitchItem) -> Unit,
) : SettingsItem() {
    /**
     * Starts false, so check changes before a holder enables it never reach onChanged.
     */
    private var listenerEnabled = false
    val onCheckedChangeListener : CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, checked -> onSwitchChanged(this, button, checked) }
    private var stateCallback : (Boolean) -> Unit = {_ ->}

    // Updates the switch without notifying onChanged
    fun updateChecked(checked: Boolean) {
        listenerEnabled = false
        // The callback sets the view's checked state, which fires the listener. The false flag
        // keeps that change from calling onChanged. The flag ends true whatever it was before.
        stateCallback(checked)
        listenerEnabled = true
    }

    fun setStateCallback(callback: (Boolean) -> Unit) {
        stateCallback = callback
    }

    fun setListenerEnabled(enabled : Boolean) {
        listenerEnabled = enabled
    }

    companion object {
        /**
         * Requires a SwitchCompat; any other CompoundButton fails the cast.
         */
        private val onSwitchChanged: (item : SettingsSwitchItem, buttonView: CompoundButton, isChecked: Boolean) -> Unit = { item, buttonView: CompoundButton, isChecked: Boolean ->
            val newTintColor = if (isChecked) CompanyController.companyColor else Color.parseColor("#f1f1f1")
            ((buttonView as SwitchCompat).thumbDrawable).setTintColor(newTintColor)
            ((buttonView as SwitchCompat).trackDrawable).setTintColor(if (isChecked) CompanyController.companyColor.withAlpha(0.5) else Color.parseColor("#42221f1f"))
            if (item.listenerEnabled) {
                item.onChanged(isChecked, item)
            }
        }
    }

}
