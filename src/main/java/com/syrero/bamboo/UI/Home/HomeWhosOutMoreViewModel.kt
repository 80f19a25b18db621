/*
 * Holds the list of employees shown as avatars in the more row.
 */
package com.syrero.bamboo.UI.Home

import com.syrero.android.models.Employee

class HomeWhosOutMoreViewModel(val whosOut: List<Employee>)
