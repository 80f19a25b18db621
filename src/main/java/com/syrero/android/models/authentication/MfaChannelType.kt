package com.syrero.android.models.authentication

import Fg.c_2

/**
 * apiString holds the same text as each constant's annotation string.
 */
enum class MfaChannelType(val apiString: String) {
    @c_2("authenticator") Authenticator("authenticator"),
    @c_2("sms") Sms("sms"),
}
