/*
 * Landing screen of the login flow. It waits for a parsed deep link from an activity-scoped view
 * model and navigates from it. A create-password link goes to create-password when its ticket is
 * complete and unexpired, or to reset-password when it has expired. A company-only link goes to
 * login or to domain entry depending on the stored domain, and anything else goes to domain entry.
 * clearDeepLink is called after every navigation.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.login.DeepLinkViewModel
import app.util.navigateIfDestinationExists
import app.util.parseCalendar
import com.syrero.bamboodata.AuthNavigationDirections
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkType
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink
import com.syrero.bamboodata.stores.PreLoginStore
import java.util.Calendar

class LandingLoginFragment : ModalWithToolbarFragment() {
    /**
     * Activity-scoped, so it is the same instance other fragments of the host activity use to
     * publish parsed links.
     */
    private val viewModel: DeepLinkViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(LayoutIds2.fragmentLandingLogin, inflater, container)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Every emission navigates, including null, which leads to domain entry.
        viewModel.deepLinkData.observe(viewLifecycleOwner) { parsedDeepLink ->
            navigateFromDeepLink(parsedDeepLink)
        }
    }

    override fun getFeature(): SyreRoAppFeature? = SyreRoAppFeature.Login

    private fun navigateFromDeepLink(parsedDeepLink: ParsedDeepLink?) {
        val destination = resolveDeepLinkDestination(parsedDeepLink)
        findNavController().navigateIfDestinationExists(destination)
        viewModel.clearDeepLink()
    }

    private fun resolveDeepLinkDestination(parsedDeepLink: ParsedDeepLink?): NavDirections {
        // Yields null for other link types or an incomplete ticket. The elvis fallback turns every
        // such case into domain entry.
        return when {
            parsedDeepLink?.type == DeepLinkType.CreatePassword -> buildTicketDestination(parsedDeepLink)
            parsedDeepLink?.type == DeepLinkType.CompanyOnly -> resolveDomainDestination()
            else -> null
        } ?: AuthNavigationDirections.actionToDomainEntry()
    }

    private fun buildTicketDestination(parsedDeepLink: ParsedDeepLink): NavDirections? {
        val ticketId = parsedDeepLink.data["ticketId"]
        val ticketSecret = parsedDeepLink.data["secret"]
        val expiryDate = parsedDeepLink.data["expiry"]
        // Valid only when the expiry parses and is strictly after now. A missing or unparsable
        // expiry counts as expired.
        val isTicketValid = expiryDate?.let {
            val date = it.parseCalendar()
            date != null && date.after(Calendar.getInstance())
        } ?: false

        return when {
            // Checked first, so a missing id or secret falls back to domain entry even when the
            // link has expired.
            ticketId.isNullOrBlank() || ticketSecret.isNullOrBlank() -> null
            // An expired but complete ticket opens reset-password with an empty string, the
            // expired-link tint and true.
            !isTicketValid -> AuthNavigationDirections.createResetPasswordAction("", requireContext().getColor(ColorIds.expiredLinkTint),
                true
            )
            else -> AuthNavigationDirections.createPasswordAction(ticketId, ticketSecret)
        }
    }

    private fun resolveDomainDestination(): NavDirections {
        // A null or blank stored domain sends the user to domain entry first.
        return if (PreLoginStore.enteredDomain.isNullOrBlank()) {
            AuthNavigationDirections.actionToDomainEntry()
        } else {
            AuthNavigationDirections.toLogin()
        }
    }
}
