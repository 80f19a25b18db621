package minoTec.components

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.util.EventLogger

/**
 * Extends EventLogger, so the super call keeps its logging.
 */
@SuppressLint("UnsafeOptInUsageError")
class TracksLoadingErrorListener(
    private var showLoadingError: MutableState<Boolean>
): EventLogger() {

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        super.onTracksChanged(eventTime, tracks)

        // Flag an error when there are no track groups or any group is not supported.
        if (tracks.groups.isEmpty() || tracks.groups.firstOrNull { !it.isSupported } != null) {
            // The flag is only ever set to true here, never reset by this listener.
            showLoadingError.value = true
        }
    }
}
