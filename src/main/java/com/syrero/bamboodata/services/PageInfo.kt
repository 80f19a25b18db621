/*
 * Holds a page's name and type, both nullable and read-only outside the class.
 */
package com.syrero.bamboodata.services

class PageInfo {
    var name: String? = null
        private set
    var type: String? = null
        private set
}
