/*
 * Maps the signature and initials kinds to their lowercase string values.
 */
package com.syrero.android.models.esignatures

enum class SignatureType(val value: String)
{
    Initials("initials"),
    Signature("signature")
}
