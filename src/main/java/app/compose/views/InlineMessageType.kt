package app.compose.views

/** Kind of an inline message; picks its icon and colours. */
enum class InlineMessageType {
    ERROR,
    WARNING,
    INFO,
    SUCCESS,
}
