/*
 * Holds a nullable page list that outside code can read but not assign.
 */
package com.syrero.bamboodata.services

class EmployeePagesResponse {
    var pages: List<PageInfo>? = null
        private set
}
