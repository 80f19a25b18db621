/*
 * Module-internal enum of four span kinds, declared from STANDARD to CUSTOM.
 */
package app.compose.views

internal enum class SpanUtils {
  STANDARD,
  LIST,
  SECTION,
  CUSTOM,
}
