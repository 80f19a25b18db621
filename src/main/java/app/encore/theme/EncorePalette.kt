/*
 * Fixed colour constants held in a singleton object, each an opaque ARGB value with alpha byte FF,
 * so every reader gets the same Color instance.
 */
package app.encore.theme

import androidx.compose.ui.graphics.Color

object EncorePalette {
    val NeutralDark = Color(0xFF38312F)
    val BlueDark = Color(0xFF48413F)
    val BlueMid = Color(0xFF676260)
    val BlueLight = Color(0xFF777270)
    val BlueSoft = Color(0xFF868180)
    val RedSoft = Color(0xFFC6C2BF)
    val GreySoft = Color(0xFFD4D2D0)
    val GreyPale = Color(0xFFE4E3E0)
    val GreyMist = Color(0xFFF5F4F1)
    val GreyCool = Color(0xFFF6F6F4)
    val White = Color(0xFFFFFFFF)
    /**
     * TextDark and TextLight are Color.White and Color.Black rather than hex literals.
     */
    val TextDark = Color.White
    val TextLight = Color.Black
    /**
     * PinkSoft, GreenMedium and Navy are the fallbacks that companyColorWeak, companyColorMedium
     * and companyColorStrong return in inspection mode or when the company colour is black.
     */
    val PinkSoft = Color(0xFFEBF5E8)
    val GreenMedium = Color(0xFF87C276)
    val Navy = Color(0xFF2E7918)
    val GreenDeep = Color(0xFF016D00)
    val Teal = Color(0xFF028A01)
    val OrangeSoft = Color(0xFFE8FDE8)
    val PurpleSoft = Color(0xFFAE0718)
    val PinkMist = Color(0xFFDE1429)
    val YellowSoft = Color(0xFFFDEAEC)
    val TealMist = Color(0xFFA14300)
    val OrangeMist = Color(0xFFCD4A00)
    val YellowPale = Color(0xFFFFF1E5)
    val TealDeep = Color(0xFF00618B)
    val CyanDeep = Color(0xFF007DB4)
    val PeachSoft = Color(0xFFE6F5FE)
    val PurpleMid = Color(0xFF683180)
    val GreyBlue = Color(0xFF9853B9)
    val RedPale = Color(0xFFF9EDFF)
    val YellowCream = Color(0xFFFCC400)
    val BlueDeepest = Color(0xFF0B4FD1)
}
