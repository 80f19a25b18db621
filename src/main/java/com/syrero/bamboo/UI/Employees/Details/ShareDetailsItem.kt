/*
 * Defines two entries, each giving a fixed display label and a drawable resource id through its
 * own overrides of the abstract properties.
 */
package com.syrero.bamboo.UI.Employees.Details

import com.syrero.bamboo.R

enum class ShareDetailsItem {
    Contact {
        override val title: String get() = "Add to contacts"
        override val image: Int get() = R.drawable.personal_info
    }, Share {
        override val title get() = "Share..."
        override val image get() = R.drawable.share
    };

    abstract val title: String
    abstract val image: Int
}
