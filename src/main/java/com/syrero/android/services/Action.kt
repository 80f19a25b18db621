/*
 * Three actions, each holding the string form given in nameValue.
 */
package com.syrero.android.services

enum class Action(val nameValue: String) {
    APPROVE("approve"),
    MYREQUESTS("myRequests"),
    VIEW("view")
}
