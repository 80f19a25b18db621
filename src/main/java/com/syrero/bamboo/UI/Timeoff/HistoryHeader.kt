/*
 * Declares an empty class with no fields or methods.
 */
package com.syrero.bamboo.UI.Timeoff

class HistoryHeader
