/*
 * Resolves the company colours for Compose. In inspection mode, such as a preview, each function
 * reads the theme's LocalColors; at runtime it wraps the ARGB int held by CompanyStore in a Color.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import com.syrero.bamboodata.stores.CompanyStore
import theme2.LocalColors

@Composable
fun companyColor(): Color {
    return if (LocalInspectionMode.current) {
        LocalColors.current.companyColor
    } else {
        Color(CompanyStore.companyColor)
    }
}

@Composable
fun companyColorLight(): Color {
    return if (LocalInspectionMode.current) {
        LocalColors.current.companyColorLight
    } else {
        Color(CompanyStore.companyColorLight)
    }
}

@Composable
fun companyColorLightest(): Color {
    return if (LocalInspectionMode.current) {
        LocalColors.current.companyColorLightest
    } else {
        Color(CompanyStore.companyColorLightest)
    }
}
