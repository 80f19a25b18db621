/*
 * Fills its container with three equal confetti panels side by side, each running the same Party,
 * so pieces in six colors fall from the top center of every panel and fade out.
 */
package app.compose.views

import nl.dionsegijn.konfetti.core.Party
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import java.util.concurrent.TimeUnit

@Composable
fun ConfettiView() {
  Row(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.Transparent),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.Top
  ) {
    // Konfetti takes colors as ARGB ints, so each Compose color is converted with toArgb.
    val colors = listOf(
      Color.Red.toArgb(),
      Color.Magenta.toArgb(),
      Color.Cyan.toArgb(),
      Color.Blue.toArgb(),
      Color.Green.toArgb(),
      Color.Yellow.toArgb(),
    )

    // Pieces get speeds between 2 and 8 and start at half the width on the top edge; the emitter
    // runs for one day at two pieces per second.
    val emitterConfig = Party(
      speed = 2.0f,
      maxSpeed = 8.0f,
      colors = colors,
      fadeOutEnabled = true,
      position = Position.Relative(0.5, 0.0),
      emitter = Emitter(1L, TimeUnit.DAYS).perSecond(2)
    )

    // With weight 1f on each panel, the Row splits its width into three equal columns.
    KonfettiView(modifier = Modifier
      .fillMaxSize()
      .weight(1f), parties = listOf(emitterConfig))

    KonfettiView(modifier = Modifier
      .fillMaxSize()
      .weight(1f), parties = listOf(emitterConfig))

    KonfettiView(modifier = Modifier
      .fillMaxSize()
      .weight(1f), parties = listOf(emitterConfig))
  }
}
