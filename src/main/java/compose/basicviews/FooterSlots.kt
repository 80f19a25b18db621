package compose.basicviews

import androidx.compose.runtime.Composable

/**
 * Each slot is a val built once when the object initializes, so footerView gets the same lambda
 * instance on every recomposition.
 */
object FooterSlots {
    // Empty slots

    val emptyFirstSlot: @Composable () -> Unit = { EmptyFirstSlot.render() }

    /**
     * The empty slots below render nothing, for footers that leave a position blank.
     */
    val emptyLastSlot: @Composable () -> Unit = { EmptyLastSlot.render() }

    val emptyAfterSlot: @Composable () -> Unit = { EmptyAfterSlot.render() }

    // First footer of the column: filled buttons and a description

    val firstButtonSlotB: @Composable () -> Unit = { FirstButtonSlotB.render() }

    val secondButtonDisabledSlot: @Composable () -> Unit = { SecondButtonDisabledSlot.render() }

    val descriptionLabelSlotB: @Composable () -> Unit = { DescriptionLabelSlotB.render() }

    // Second footer of the column: filled buttons and a description

    val firstButtonSlot: @Composable () -> Unit = { FirstButtonSlot.render() }

    /**
     * Filled first and second buttons here take their color from LocalColors.
     */
    val secondButtonSlot: @Composable () -> Unit = { SecondButtonSlot.render() }

    val descriptionLabelSlot: @Composable () -> Unit = { DescriptionLabelSlot.render() }

    // Third footer of the column: buttons and an empty slot

    val firstButtonSlotC: @Composable () -> Unit = { FirstButtonSlotC.render() }

    val secondButtonSlotB: @Composable () -> Unit = { SecondButtonSlotB.render() }

    val emptySlotB: @Composable () -> Unit = { EmptySlotB.render() }

    // Fourth footer of the column: half-width first button

    val fullWidthButtonSlot: @Composable () -> Unit = { FullWidthButtonSlot.render() }

    val secondButtonEnabledSlot: @Composable () -> Unit = { SecondButtonEnabledSlot.render() }

    val emptySlotC: @Composable () -> Unit = { EmptySlotC.render() }

    // Column of four footers separated by dividers

    val columnSlot: @Composable () -> Unit = { FooterColumnSlot.render() }
}
