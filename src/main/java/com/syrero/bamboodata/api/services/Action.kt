package com.syrero.bamboodata.api.services

/**
 * Actions with their string values
 */
enum class Action(val nameValue: String?) {

    /**
     * nameValue differs from the constant name, e.g. MYREQUESTS maps to "myRequests".
     */
    APPROVE("approve"),
    MYREQUESTS("myRequests"),
    VIEW("view")

}
