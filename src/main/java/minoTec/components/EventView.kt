/*
 * Renders a calendar event as a card. The header is filled with the company colour and shows a
 * tinted icon behind the title, place name and display date/time; each of these appears only when
 * its value is present. An optional description panel follows, and an add-to-calendar button sits
 * below the card. The button passes the whole event to config.onAddCalendarEventClicked, so the
 * caller that owns config does the calendar work. This composable keeps no state of its own.
 */
package minoTec.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.images.ImageDimension
import app.compose.images.SizedImage
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import com.syrero.android.models.minoTec.ECComponentEvent
import com.syrero.bamboodata.stores.CompanyStore
import features.minoTec.PostDetailHandlersConfig
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
internal fun EventView(event: ECComponentEvent, config: PostDetailHandlersConfig) {

	Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			// The shadow and rounded shape sit on this column, so the header and the description
			// panel read as one card; only the header rounds its top corners to the same radius.
			Column(
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.fillMaxWidth()
					.shadow(
						elevation = Dimens.cardElevation,
						shape = RoundedCornerShape(Dimens.cornerRadius)
					),
			) {

				Box(
					modifier = Modifier.fillMaxSize().background(
						color = Color(CompanyStore.companyColor),
						shape = RoundedCornerShape(topStart = Dimens.cornerRadius, topEnd = Dimens.cornerRadius)
					), contentAlignment = Alignment.Center
				) {
					// A Box stacks its children, so the tinted icon is drawn first and the text
					// column is laid over it.
					Box(
						contentAlignment = Alignment.Center
					) {
						// The end padding of 100dp pushes the icon toward the start side, and
						// fillMaxHeight stretches it to the height the header allows.
						SizedImage(
							imageRes = R.drawable.ic_events_empty,
							modifier = Modifier.padding(top = 10.dp, end = 100.dp)
								.fillMaxHeight(),
							colorFilter = ColorFilter.tint(Color(CompanyStore.companyColorLightest))
						)

						Column(
							verticalArrangement = Arrangement.Top,
							horizontalAlignment = Alignment.CenterHorizontally,
							modifier = Modifier
								.fillMaxSize()
								.padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall)
						) {

							// A null title emits no Text at all, so nothing takes its place.
							event.title?.let { title ->
								Text(
									text = title,
									color = LocalColors.current.primary,
									fontSize = AppTypography.titleColor,
									fontWeight = FontWeight.Bold
								)
							}

							// The spacer is inside the let, so the gap exists only when a place
							// name does; with no title, this gap still opens the header.
							event.place?.name?.let { name ->
								Spacer(modifier = Modifier.height(Dimens.spacingLarge))
								Row(
									horizontalArrangement = Arrangement.Start,
									verticalAlignment = Alignment.CenterVertically
								) {
									SizedImage(
										imageRes = R.drawable.ic_place,
										colorFilter = ColorFilter.tint(LocalColors.current.primary),
										dimension = ImageDimension.ROWDATA,
									)

									Spacer(modifier = Modifier.width(Dimens.spacingXSmall))

									Text(
										text = name,
										color = LocalColors.current.primary,
										fontSize = AppTypography.nameColor
									)
								}
							}

							// Like the place row, the spacer and text appear together only when
							// displayableDateTime is non-null.
							event.displayableDateTime?.let { displayableDateTime ->
								Spacer(modifier = Modifier.height(Dimens.spacingLarge))
								Text(
									text = displayableDateTime,
									color = LocalColors.current.primary,
									fontSize = AppTypography.dateColor,
								)
							}
						}
					}
				}

				// takeIf drops an empty string, so both a null and an empty description leave out
				// the whole panel.
				event.description?.takeIf { it.isNotEmpty() }?.let { text ->

					Box (
						contentAlignment = Alignment.TopStart,
						modifier =
							Modifier.fillMaxWidth().background(
								color = LocalColors.current.primary,
							).padding(Dimens.spacingMedium)
					) {
						// No colour is passed here, so the text takes the default colour while
						// sitting on the primary-coloured background.
						Text(
							text = text
						)
					}
				}
			}
			Spacer(modifier = Modifier.height(Dimens.spacingMedium))
			val addCalenderText =
				stringResource(
					R.string.add_to_calendar
				)
			// The click lambda captures the event given to this composition and hands it back
			// unchanged.
			renderBambooButton(
				text = addCalenderText,
				onClick = { config.onAddCalendarEventClicked(event) }
			)
		}
	}
}
