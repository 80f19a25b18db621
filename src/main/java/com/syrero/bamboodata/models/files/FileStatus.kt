/*
 * Maps status strings to FileStatus; fromString needs an exact, case-sensitive match and returns
 * Unknown for anything else, including "unknown" itself.
 */
package com.syrero.bamboodata.models.files

enum class FileStatus(val status: String) {
    IsReady("isReady"),
    IsPending("isPending"),
    NotReady("notReady"),
    InvalidFile("invalidFile"),
    Unknown("unknown");

    companion object {
        fun fromString(name: String): FileStatus {
            return when (name) {
                "isPending" -> IsPending
                "isReady" -> IsReady
                "notReady" -> NotReady
                "invalidFile" -> InvalidFile
                else -> Unknown
            }
        }
    }
}
