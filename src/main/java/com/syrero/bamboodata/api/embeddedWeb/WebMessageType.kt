package com.syrero.bamboodata.api.embeddedWeb

/**
 * The messages an embedded web screen posts to the app, by the name the page sends in "type".
 */
enum class WebMessageType {
    ON_READY,
    COMPLETE,
    SAVE_AND_FINISH_LATER,
    CANCEL,
    REQUEST_CLOSE_CONFIRMED,
    COMPANY_FILE,
}
