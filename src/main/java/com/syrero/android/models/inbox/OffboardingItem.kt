package com.syrero.android.models.inbox

/**
 * The offboarding counterpart of OnboardingItem: Gson fills the fields, isOnBoarding is always
 * false.
 */
class OffboardingItem : OnOffBoardingItem(null, null, null, null, null, null, null) {
    override val isOnBoarding: Boolean
        get() = false
}
