/*
 * Enumerates e-signature states as plain constants with no API string mapping.
 */
package com.syrero.android.models.inbox

enum class EsignatureState {
    Signed,
    SignNowRequired,
    SignNowOptional,
    PendingSigners,
    Canceled,
    NotEsig
}
