/*
 * Checks how NoAccessTypeConfig turns each remote sign-in failure type into the texts, button and
 * action of its error dialog, and whether that dialog is terminal.
 */
package app.mfa

import com.syrero.android.models.startup.RemoteAuthFailureType
import com.syrero.bamboodata.AppStrings
import com.syrero.bamboodata.ColumnTitleHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NoAccessTypeConfigTest {
    @Test
    fun failureTypeChoosesTheErrorDialog() {
        val lockedOut = NoAccessTypeConfig(RemoteAuthFailureType.LockedOut)
        // Of the cases checked here, only LockedOut is terminal, and it has its own title, button
        // and action.
        assertTrue(lockedOut.isTerminal)
        assertEquals(AppStrings.lockedOutTitle, lockedOut.titleRes)
        assertEquals(AppStrings.lockedOutButton, lockedOut.buttonRes)
        assertEquals(ColumnTitleHeader.noAccessAction, lockedOut.actionRes)

        val reachability = NoAccessTypeConfig(RemoteAuthFailureType.Reachability)
        assertFalse(reachability.isTerminal)
        assertEquals(AppStrings.reachabilityMessage, reachability.messageRes)
        // Reachability uses the platform's OK string for its button.
        assertEquals(android.R.string.ok, reachability.buttonRes)
        assertEquals(ColumnTitleHeader.reachabilityAction, reachability.actionRes)

        // Types without their own texts fall back to the generic no-access dialog.
        val server = NoAccessTypeConfig(RemoteAuthFailureType.Server(500))
        // A server failure with status 500 is not terminal and takes the generic title and
        // message.
        assertFalse(server.isTerminal)
        assertEquals(AppStrings.noAccessTitle, server.titleRes)
        assertEquals(AppStrings.noAccessMessage, server.messageRes)
    }
}
