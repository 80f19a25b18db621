/*
 * Data class holding one flag, with value equality and copy support.
 */
package com.syrero.bamboo.Stores

data class DirectoryMessage(val directoryExists: Boolean)
