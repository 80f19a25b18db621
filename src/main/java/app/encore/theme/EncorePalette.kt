package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Every literal is 0xAARRGGBB with alpha FF, so all fixed entries are fully opaque.
 */
object EncorePalette {
    val neutralDark = Color(0xFF38312F)
    val blueDark = Color(0xFF48413F)
    val blueMid = Color(0xFF676260)
    val blueLight = Color(0xFF777270)
    val blueSoft = Color(0xFF868180)
    val redSoft = Color(0xFFC6C2BF)
    val greySoft = Color(0xFFD4D2D0)
    val greyPale = Color(0xFFE4E3E0)
    val greyMist = Color(0xFFF5F4F1)
    val greyCool = Color(0xFFF6F6F4)
    val white = Color(0xFFFFFFFF)
    /**
     * textDark and textLight come from Color.Companion helpers rather than hex literals.
     */
    val textDark = Color.Companion.j()
    val textLight = Color.Companion.a()
    val pinkSoft = Color(0xFFEBF5E8)
    val greenMedium = Color(0xFF87C276)
    val navy = Color(0xFF2E7918)
    val greenDeep = Color(0xFF016D00)
    val teal = Color(0xFF028A01)
    val orangeSoft = Color(0xFFE8FDE8)
    val purpleSoft = Color(0xFFAE0718)
    val pinkMist = Color(0xFFDE1429)
    val yellowSoft = Color(0xFFFDEAEC)
    val tealMist = Color(0xFFA14300)
    val orangeMist = Color(0xFFCD4A00)
    val yellowPale = Color(0xFFFFF1E5)
    val tealDeep = Color(0xFF00618B)
    val cyanDeep = Color(0xFF007DB4)
    val peachSoft = Color(0xFFE6F5FE)
    val purpleMid = Color(0xFF683180)
    val greyBlue = Color(0xFF9853B9)
    val redPale = Color(0xFFF9EDFF)
    val yellowCream = Color(0xFFFCC400)
    val blueDeepest = Color(0xFF0B4FD1)
}
