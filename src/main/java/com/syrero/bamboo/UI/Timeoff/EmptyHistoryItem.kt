/*
 * Declares an empty class with no state or behavior.
 */
package com.syrero.bamboo.UI.Timeoff

class EmptyHistoryItem
