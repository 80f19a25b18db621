/*
 * Custom layout for a remote authentication failure, offering retry and logout. It inflates its
 * binding into itself and pushes config into the binding whenever config is set. Button taps go to
 * the optional callbacks.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.android.models.startup.RemoteAuthFailureType
import selbetra.NoAccessViewBinding
import app.mfa.NoAccessTypeConfig

class NoAccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: NoAccessViewBinding =
        NoAccessViewBinding.inflate(LayoutInflater.from(this.context), this, true)

    /**
     * If left null, a tap on the matching button does nothing.
     */
    var onRetryTapped: (() -> Unit)? = null
    var onLogoutTapped: (() -> Unit)? = null
    var config: NoAccessTypeConfig = NoAccessTypeConfig(RemoteAuthFailureType.Unknown(null))
        set(value) {
            field = value
            binding.config = value
        }

    /**
     * A property initializer skips the custom setter, so the default config has to be handed to
     * the binding here.
     */
    init {
        binding.config = config
        binding.retryButton.setOnClickListener {
            handleRetryTapped(this, it)
        }
        binding.logoutButton.setOnClickListener {
            handleLogoutTapped(this, it)
        }
    }

    private fun handleRetryTapped(fragment: NoAccessView, view: View) {
        fragment.onRetryTapped?.invoke()
    }

    private fun handleLogoutTapped(fragment: NoAccessView, view: View) {
        fragment.onLogoutTapped?.invoke()
    }
}
