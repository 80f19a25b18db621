/*
 * Shows a circular progress spinner centred both ways in a column that fills all the space it is
 * given. Unless the caller passes a colour, the spinner is tinted with a colour built from the
 * company store's companyColor each time it is called.
 */
package app.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrero.bamboodata.controllers.CompanyController

@Composable
fun BambooProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color(CompanyController.store.companyColor)
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = color)
    }
}
