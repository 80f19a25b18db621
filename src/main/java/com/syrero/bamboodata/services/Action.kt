/*
 * Pairs each of three actions with the string held in nameValue.
 */
package com.syrero.bamboodata.services

enum class Action(val nameValue: String) {
    APPROVE("approve"), MYREQUESTS("myRequests"), VIEW("view")
}
