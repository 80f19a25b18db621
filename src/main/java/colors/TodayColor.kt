package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose.companyColor

/**
 * The colour today's date is drawn in: the company colour.
 */
@Composable
fun todayColor(): Color = companyColor()
