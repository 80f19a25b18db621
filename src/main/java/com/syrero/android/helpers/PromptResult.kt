/*
 * Lists the three possible outcomes of a prompt, as named by its constants.
 */
package com.syrero.android.helpers

enum class PromptResult {
    Denied,
    Accepted,
    RequireOSPrompt
}
