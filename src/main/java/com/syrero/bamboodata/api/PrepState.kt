/*
 * Five states naming stages of preparing and saving something.
 */
package com.syrero.bamboodata.api

enum class PrepState {
    Default,
    Prepped,
    Saved,
    Prepping,
    Saving
}
