package textinput

/**
 * The validation status of a text input.
 */
enum class ValidationState {
  /**
   * Default validationState for textArea when none is given.
   */
  VALID,
  WARNING,
  ERROR,
}
