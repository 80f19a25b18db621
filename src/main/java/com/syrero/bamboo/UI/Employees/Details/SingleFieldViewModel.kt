/*
 * Holds the mutable text and click actions that one SingleFieldHolder row displays.
 */
package com.syrero.bamboo.UI.Employees.Details

class SingleFieldViewModel(
        var title: String,
        var value: String,
        var mainAction: FieldAction? = null,
        var actions: List<FieldAction> = emptyList()) : FieldViewModel()
