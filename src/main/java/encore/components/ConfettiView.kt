/*
 * Draws a continuous confetti shower across its area by building one Konfetti party configuration
 * and rendering it in three side-by-side views. Colors, speed range, fade-out and emitter are
 * fixed locals, so every call gives the same effect and only the caller's modifier changes it.
 */
package encore.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

@Composable
fun ConfettiView(modifier: Modifier = Modifier) {
    val colorPrimary = Color.Red.toArgb()
    val colorTertiary = Color.Magenta.toArgb()
    val colorSecondary = Color.Cyan.toArgb()
    val colorInfo = Color.Blue.toArgb()
    val colorSuccess = Color.Green.toArgb()
    val colorError = Color.Yellow.toArgb()

    // Relative coordinates are fractions of each view's size, so 0.5, 0.0 is the top centre of
    // each KonfettiView; with three equal-width views, the sources sit at one-sixth, one-half and
    // five-sixths of the row width.
    val startPosition = Position.Relative(0.5, 0.0)
    val speed = 2f
    val maxSpeed = 8f
    val fadeOut = true
    // Emits two particles per second for one day, so the shower keeps going rather than firing a
    // single burst.
    val linger = Emitter(1L, TimeUnit.DAYS).perSecond(2)

    // Party takes colors as ARGB ints, which is why the Compose colors above are converted with
    // toArgb; speed and maxSpeed bound each particle's start speed.
    val config = Party(
        speed = speed,
        maxSpeed = maxSpeed,
        colors = listOf(colorPrimary, colorTertiary, colorSecondary, colorInfo, colorSuccess, colorError),
        fadeOutEnabled = fadeOut,
        position = startPosition,
        emitter = linger,
    )

    val configs = listOf(config)

    Row(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f on each view splits the row width into three equal parts, and all three share
        // the same configs list.
        repeat(3) {
            KonfettiView(
                parties = configs,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
            )
        }
    }
}
