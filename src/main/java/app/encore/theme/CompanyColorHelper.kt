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
    return if (!usePlatformDefaults && CompanyStore.mediumColor() != Color.Black.toArgb()) {
        Color(CompanyStore.mediumColor())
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
    return if (!usePlatformDefaults && CompanyStore.strongColor() != Color.Black.toArgb()) {
        Color(CompanyStore.strongColor())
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
    return if (!usePlatformDefaults && CompanyStore.weakColor() != Color.Black.toArgb()) {
        Color(CompanyStore.weakColor())
    } else {
        EncorePalette.PinkSoft
    }
}
