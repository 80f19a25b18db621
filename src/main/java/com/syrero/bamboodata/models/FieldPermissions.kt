/*
 * Holds view, edit and request flags, each false unless passed in.
 */
package com.syrero.bamboodata.models

class FieldPermissions(private var view: Boolean = false,
                       private var edit: Boolean = false,
                       private var request: Boolean = false)
