/*
 * Holds everything the top app bar reads, as a plain class with hand-written equals, hashCode and
 * toString covering all nine constructor fields, so two states with the same values compare equal,
 * as with a data class.
 */
package app.topappbar

import androidx.compose.ui.graphics.Color

class EncoreTopAppBarState(
    val title: String? = null,
    val titleColor: Color? = null,
    val leftIconResId: Int? = null,
    val leftIconColor: Color? = null,
    val onClickLeftIcon: () -> Unit = {},
    // Decide if the TopAppBar  is  used by a Modal.
    val isModal: Boolean = false,
    val showDropShadow: Boolean = true,
    val primaryButton: EncoreTopAppBarButtonState =
        EncoreTopAppBarButtonState.primary,
    val secondaryButton: EncoreTopAppBarButtonState =
        EncoreTopAppBarButtonState.secondary,
) {
    /**
     * Two [EncoreTopAppBarState] instances are equal if and only if all fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncoreTopAppBarState) return false
        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (leftIconResId != other.leftIconResId) return false
        if (leftIconColor != other.leftIconColor) return false
        // Kotlin lambdas compare by identity, so two states built with separately created click
        // lambdas are unequal even if the lambdas do the same thing.
        if (onClickLeftIcon != other.onClickLeftIcon) return false
        if (isModal != other.isModal) return false
        if (showDropShadow != other.showDropShadow) return false
        if (primaryButton != other.primaryButton) return false
        if (secondaryButton != other.secondaryButton) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the factor 31, and a nullable field contributes 0 when
        // null, so equal states, which must match on every field checked in equals, always hash
        // alike.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (titleColor?.hashCode() ?: 0)
        result = 31 * result + (leftIconResId?.hashCode() ?: 0)
        result = 31 * result + (leftIconColor?.hashCode() ?: 0)
        result = 31 * result + onClickLeftIcon.hashCode()
        result = 31 * result + isModal.hashCode()
        result = 31 * result + showDropShadow.hashCode()
        result = 31 * result + primaryButton.hashCode()
        result = 31 * result + secondaryButton.hashCode()
        return result
    }

    // The text begins with TopAppBarState rather than the class name and prints each lambda in its
    // default string form.
    override fun toString(): String =
        "TopAppBarState(title=$title, titleColor=$titleColor, " +
                "leftIconResId=$leftIconResId, leftIconColor=$leftIconColor, " +
                "onClickLeftIcon=$onClickLeftIcon, isModal=$isModal, showDropShadow=$showDropShadow, " +
                "primaryButton=$primaryButton, secondaryButton=$secondaryButton)"
}
