/*
 * Builds a load control that buffers up to a fixed 30 seconds. Playback starts or resumes once 10
 * seconds are buffered.
 */
package minoTec.components

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl

@OptIn(UnstableApi::class)
fun loadControl(): DefaultLoadControl =
    DefaultLoadControl.Builder().setBufferDurationsMs(
        /* minBufferMs = */ 30_000,
        /* maxBufferMs = */ 30_000,
        /* bufferForPlaybackMs = */ 10_000,
        /* bufferForPlaybackAfterRebufferMs = */ 10_000,
    ).build()
