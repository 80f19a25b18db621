/*
 * Onboarding variant: every constructor field starts null, and isOnBoarding is always true.
 */
package com.syrero.android.models.inbox

class OnboardingItem : OnOffBoardingItem(null, null, null, null, null, null, null) {
    override val isOnBoarding: Boolean
        get() = true
}
