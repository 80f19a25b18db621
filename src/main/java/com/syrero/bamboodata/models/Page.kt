/*
 * Groups the fields shown on one page, with its name, type and a flag marking the initial page.
 */
package com.syrero.bamboodata.models

class Page(val name: String, val type: String, val fields: List<Field>, val isInitial: Boolean)
