/*
 * Holds the title and click actions for one TitleFieldHolder row.
 */
package com.syrero.bamboo.UI.Employees.Details

class TitleFieldViewModel(
        var title: String,
        var mainAction: FieldAction? = null,
        var actions: List<FieldAction> = emptyList()) : FieldViewModel()
