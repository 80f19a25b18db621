/*
 * Holds one nullable note string, with data-class equality and copying.
 */
package com.syrero.android.services

data class AddCommentBody(val note: String?)
