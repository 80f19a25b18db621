package com.syrero.android.models.forceupdate

/**
 * A screen that remote config can gate behind a minimum app version: id is the name the config
 * uses, stringId names the feature in the force-update message.
 */
interface SyreRoAppFeature {
    val id: String
    val stringId: Int?
}
