package theme2

import androidx.compose.ui.graphics.Color

// Fixed palette values that light() and dark() default to. Gray1 is the lightest gray, Gray10 the
// darkest; dark() runs that scale in reverse.
val LightSuccess = Color(0xFF3F8F29)
val LightSuccessLight = Color(0xFFE6F4E1)
val LightError = Color(0xFFC20F1E)
val LightErrorBg = Color(0xFFFDEAEC)
val LightErrorDark = Color(0xFF8F0A16)
val LightWarning = Color(0xFFCD4A00)
val LightAttention = Color(0xFFFCC400)
val LightInfoLink = Color(0xFF0B4FD1)
val LightInfoLinkLight = Color(0xFFE6F0FE)

val DarkSuccess = Color(0xFF6FC25A)
val DarkSuccessLight = Color(0xFF1E3A17)
val DarkError = Color(0xFFFF5C66)
val DarkErrorBg = Color(0xFF3D1216)
val DarkErrorDark = Color(0xFFFF8A92)
val DarkWarning = Color(0xFFFF8A3D)
val DarkAttention = Color(0xFFFFD84D)
val DarkInfoLink = Color(0xFF6B9FFF)
val DarkInfoLinkLight = Color(0xFF14284D)

val Brand = Color(0xFF2E7918)
val BrandLight = Color(0xFF87C276)
val BrandLighter = Color(0xFFC3E1B9)
val BrandLightest = Color(0xFFEBF5E8)

val Transparent = Color(0x00000000)

val TimeTrackingOrange = Color(0xFFF2A33A)
val TimeTrackingOrangeDisabled = Color(0xFFF8D19D)
val TimeTrackingGreen = Color(0xFF5BA345)
val ApprovalGreen = Color(0xFF3F8F29)
val PayrollGreen = Color(0xFF6FB35B)
val PayrollRed = Color(0xFFD9534F)
val PayrollOrange = Color(0xFFF0AD4E)

val White = Color(0xFFFFFFFF)
val Gray1 = Color(0xFFF6F6F4)
val Gray2 = Color(0xFFF5F4F1)
val Gray3 = Color(0xFFE4E3E0)
val Gray4 = Color(0xFFD4D2D0)
val Gray5 = Color(0xFFC6C2BF)
val Gray6 = Color(0xFF868180)
val Gray7 = Color(0xFF777270)
val Gray8 = Color(0xFF676260)
val Gray9 = Color(0xFF48413F)
val Gray10 = Color(0xFF38312F)
val Black = Color(0xFF000000)

/** Company colour shades used where no company colour can be read (previews). */
val defaultCompanyColorLight = BrandLight
val defaultCompanyColorLighter = BrandLighter
