/*
 * Empty marker item; any instance in the list becomes the footer row.
 */
package com.syrero.bamboo.UI.Home

class HomeFooterViewModel() {
}
