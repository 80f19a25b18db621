/*
 * Renders one attached post file inline according to its file group. Images show a progress
 * indicator until a downloaded url exists. Supported videos play in an embedded player, and other
 * videos appear as an attachment row that hands their url to the config handler. The video path
 * keeps one remembered ExoPlayer per composition, mirrors host lifecycle events into state that
 * the player view reads in order to pause, and loads the media whenever the downloaded url
 * changes. A shared boolean state links the player's load listener to a warning banner, and the
 * player is released when the effect that owns it is disposed.
 */
package minoTec.components

import com.syrero.bamboo.R
import accessibility.AnalyticsTracker
import android.content.Context
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import app.compose.images.Avatar
import app.compose.views.BambooProgressIndicator
import app.compose.views.InlineMessageView
import app.compose.views.InlineMessageType
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.FileGroup
import features.minoTec.PostDetailHandlersConfig
import theme2.Dimens
import theme2.LocalColors

@Composable
fun InlineFileView(file: ECComponentFile, config: PostDetailHandlersConfig) {
    when (file.fileGroup) {
        FileGroup.IMAGE -> {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // A null downloaded url means the image isn't ready, so the progress indicator is
                // shown in its place.
                file.downloadedImageUrl?.let {
                    app.compose.images.Avatar(it)
                } ?: run {
                    BambooProgressIndicator()
                }
            }
        }

        FileGroup.VIDEO -> {
            // supported video types display in-line, other types render closer to an
            // attached file.
            if (file.isSupportedVideoType()) {
                VideoView(file)
            } else {
                // Unsupported videos get a paperclip row showing the title and filename, and
                // tapping it passes the video url to the config instead of playing it here.
                AttachmentRowView(
                    rowConfig = AttachmentRowConfig(
                        null,
                        defaultResId = R.drawable.app_compose_outline_paperclip,
                        title = file.title,
                        description = file.filename
                    ),
                    onRowClicked = { onVideoClick(file, config) }
                )
            }
        }

        else -> {
            // No-op
        }
    }
}
/**
 * Does nothing while no downloaded url exists, so a tap on a row that isn't ready is ignored.
 */
private fun onVideoClick(
    file: ECComponentFile,
    config: PostDetailHandlersConfig
) {
    file.downloadedVideoUrl?.let { url ->
        config.onUrlClicked(url)
    }
}

@Composable
fun VideoLoadingView() {
    // Uses the same fixed 300dp height as the player view, so the space stays the same size when
    // the url arrives.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .background(color = LocalColors.current.mediaBackground, shape = RoundedCornerShape(Dimens.cornerRadius))
    ) {
        BambooProgressIndicator(
            modifier = Modifier,
            color = LocalColors.current.progressIndicator
        )
    }
}

@Composable
fun VideoView(file: ECComponentFile) {
    val context = LocalContext.current
    // Built once and kept across recompositions, the DisposableEffect below is keyed on this
    // player and releases it when the composable leaves.
    val exoPlayer = remember {
        ExoPlayer.Builder(context)
            .setLoadControl(loadControl())
            .build()
    }
    // Starts at ON_CREATE so that the update block below takes no pause action until a real pause
    // or stop event arrives.
    var lifecycleEvent by remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // listener to monitor lifecycle events within the VideoView's composition
    DisposableEffect(exoPlayer) {
        // Each host lifecycle event is written into state, which reruns the AndroidView update
        // block that reads it.
        val observer = LifecycleEventObserver { _, event ->
            lifecycleEvent = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // Disposal removes the observer and releases the player in one step, so neither outlives
        // this composable.
        return@DisposableEffect PlayerLifecycleDisposable(lifecycleOwner, observer, exoPlayer)
    }

    // Shared with the loading listener through loadVideo. Once it is true, the warning banner and
    // its analytics event appear.
    val showLoadingError = remember { mutableStateOf(false) }

    // Reruns whenever the url changes. For example, a change from null to a url starts a load, and
    // a url that becomes null pauses the player.
    LaunchedEffect(file.downloadedVideoUrl) {
        file.downloadedVideoUrl?.let {
            loadVideo(exoPlayer, file, showLoadingError)
        } ?: run {
            // Without a playable url, stop any playback.
            exoPlayer.pause()
        }
    }

    Box(
        contentAlignment = Alignment.Center
    ) {
        if (file.downloadedVideoUrl == null) {
            VideoLoadingView()
        } else {
            // The factory runs once to attach the remembered player. The update block reruns when
            // lifecycleEvent changes, because it reads that state.
            AndroidView(
                factory = { context ->
                    PlayerView(context).apply {
                        player = exoPlayer
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = LocalColors.current.mediaBackground,
                        shape = RoundedCornerShape(Dimens.cornerRadius)
                    )
                    .clip(shape = RoundedCornerShape(Dimens.cornerRadius))
                    .height(300.dp),
                update = {
                    // Pause the player when the lifecycle pauses or stops.
                    when (lifecycleEvent) {
                        Lifecycle.Event.ON_PAUSE -> it.player?.pause()
                        Lifecycle.Event.ON_STOP -> it.player?.pause()
                        else -> {}
                    }
                }
            )
        }

        if (showLoadingError.value) {
            // Aligned to the top of the Box, the banner overlays the player or the placeholder
            // instead of replacing it.
            InlineMessageView(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(Dimens.padding),
                type = InlineMessageType.WARNING,
                title = stringResource(R.string.video_loading_error_heading),
                message = stringResource(R.string.video_loading_error_description)
            )
            // Sent once each time the error banner enters composition.
            LaunchedEffect(Unit) {
                // Sends the file size and MIME type as string properties of the event.
                AnalyticsTracker.trackEvent(
                    "Employee Community | Post | Video File Error",
                    mapOf(
                        "file_size" to file.size.toString(),
                        "mime_type" to file.mimeType.toString()
                    )
                )
            }
        }
    }
}
/**
 * Delegates directly to preparePlayer. Callers pass the same error state that the banner reads.
 */
fun loadVideo(
    exoPlayer: ExoPlayer,
    file: ECComponentFile,
    showLoadingError: MutableState<Boolean>
) {
    preparePlayer(exoPlayer, file, showLoadingError)
}

private fun preparePlayer(exoPlayer: ExoPlayer, file: ECComponentFile, showLoadingError: MutableState<Boolean>) {
    // Built from the SDK level and the application's name and version code, and sent with each
    // HTTP request that the data source makes.
    val userAgent = "okhttp/4.12.0 Android/${Build.VERSION.SDK_INT} ${BambooApplication.instance.appName}/${BambooApplication.instance.getVersionCode()}"

    // Replaces the player's current source with a progressive HTTP source for the file's
    // downloaded url.
    exoPlayer.setMediaSource(
        ProgressiveMediaSource.Factory(
            DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        ).createMediaSource(
            MediaItem.Builder()
                .setUri(file.downloadedVideoUrl ?: "")
                .build()
        )
    )
    // The listener receives the error state that the banner reads.
    exoPlayer.addAnalyticsListener(TracksLoadingErrorListener(showLoadingError))
    // Nothing here calls play, so preparing only loads the media.
    exoPlayer.prepare()
}
