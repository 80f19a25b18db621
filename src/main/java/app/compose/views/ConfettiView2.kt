package app.compose.views

import Vj.b_2
import W.e_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import d0.r0_2
import java.util.concurrent.TimeUnit

@Composable
fun ConfettiView() {
  val palette = r0_2.b

  Row(
    modifier = Modifier
      .fillMaxSize()
      .background(palette.h()),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = e_2.a.l()
  ) {
    val colors = listOf(
      r0_2.x(palette.g()),
      r0_2.x(palette.f()),
      r0_2.x(palette.c()),
      r0_2.x(palette.b()),
      r0_2.x(palette.d()),
      r0_2.x(palette.k()),
    )

    // This single config is shared by all three calls below, so they all get the same speed,
    // colors and position.
    val emitterConfig = b_2(
      speed = 2.0f,
      maxSpeed = 8.0f,
      colors = colors,
      fadeOutEnabled = true,
      position = Vj.e_2.b_2(0.5, 0.0),
      emitter = Wj.c_2(1L, TimeUnit.DAYS).c(2)
    )

    // Each call gets weight(1f), so the Row splits its width into three equal columns.
    Uj.b_2.a(Modifier
      .fillMaxSize()
      .weight(1f), listOf(emitterConfig))

    Uj.b_2.a(Modifier
      .fillMaxSize()
      .weight(1f), listOf(emitterConfig))

    Uj.b_2.a(Modifier
      .fillMaxSize()
      .weight(1f), listOf(emitterConfig))
  }
}
