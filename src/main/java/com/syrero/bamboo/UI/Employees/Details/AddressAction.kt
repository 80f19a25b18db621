/*
 * Field action that shows the map icon and, when invoked, passes the stored address to the
 * activity's openAddressInMaps extension.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.openAddressInMaps
import com.syrero.bamboo.R

class AddressAction(val address : String, val activity : Activity) : FieldAction() {
    override fun iconId(): Int {
        return R.drawable.map
    }
    override fun invokeAction() {
        activity.openAddressInMaps(address)
    }
}
