package app.encore.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import com.syrero.android.stores.CompanyStore

/**
 * Returns the company's medium color, or [EncorePalette.GreenMedium]
 * in inspection mode or when the company color is unset (black).
 */
@Composable
fun companyColorMedium(): Color {
    val usePlatformDefaults = LocalInspectionMode.current
    // Pure black is the "unset" marker, so a company that really chose black also gets the
    // default. In inspection mode the && short-circuits and CompanyStore is never read.
    return if (!usePlatformDefaults && CompanyStore.companyColorLight != Color.Black.toArgb()) {
        Color(CompanyStore.companyColorLight)
    } else {
        EncorePalette.GreenMedium
    }
}

/**
 * Returns the company's strong color, or [EncorePalette.Navy]
 * in inspection mode or when the company color is unset (black).
 */
@Composable
fun companyColorStrong(): Color {
    val usePlatformDefaults = LocalInspectionMode.current
    // Same black-means-unset rule as companyColorMedium; falls back to navy.
    return if (!usePlatformDefaults && CompanyStore.companyColor != Color.Black.toArgb()) {
        Color(CompanyStore.companyColor)
    } else {
        EncorePalette.Navy
    }
}

/**
 * Returns the company's weak color, or [EncorePalette.PinkSoft]
 * in inspection mode or when the company color is unset (black).
 */
@Composable
fun companyColorWeak(): Color {
    val usePlatformDefaults = LocalInspectionMode.current
    // Same black-means-unset rule as companyColorMedium; falls back to pinkSoft.
    return if (!usePlatformDefaults && CompanyStore.companyColorLightest != Color.Black.toArgb()) {
        Color(CompanyStore.companyColorLightest)
    } else {
        EncorePalette.PinkSoft
    }
}
