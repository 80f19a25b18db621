package ui.postdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.Text
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import encore.components.images.EncoreImageAvatar
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo

/**
 * Composable for rendering the header of a post detail view.
 *
 * @param headerInfo The ECPostHeaderInfo object containing details about the post.
 */
@Composable
fun Header(
	headerInfo: ECPostHeaderInfo
) {
	Column(
		modifier = Modifier
			.padding(bottom = EncoreTheme.spacing.section)
			.fillMaxWidth(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row(
			modifier = Modifier.padding(bottom = EncoreTheme.spacing.item),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// With no author or no photo URL no avatar is drawn, yet the spacer below still
			// indents the title.
			headerInfo.author?.photoUrl?.let { avatarUrl ->
				EncoreImageAvatar(url = avatarUrl)
			}

			Spacer(modifier = Modifier.width(EncoreTheme.spacing.item))

			// A null title renders as empty text, so the row keeps its layout.
			Text(
				text = headerInfo.title.orEmpty(),
				color = companyColorStrong(),
				fontWeight = FontWeight.SemiBold,
				style = EncoreTheme.fontSize.title
			)
		}

		publishedByLine(
			info = headerInfo,
			showGroups = true
		)
	}
}

/**
 * Composable function for rendering a line that displays the publisher
 * and the groups that the post was published to.
 *
 * @param info The ECPostHeaderInfo object containing details about the post.
 * @param showGroups Boolean flag to determine whether to show the groups.
 */
@Composable
private fun publishedByLine(
	info: ECPostHeaderInfo,
	showGroups: Boolean
) {
	val context = LocalContext.current
	val header = buildAnnotatedString {
		withStyle(style = semiBoldTextStyle()) {
			// The trailing space separates the name from the published time; with no author the
			// line starts with a lone space.
			append("${info.author?.displayName.orEmpty()} ")
		}

		append(info.publishedAt(context = context))

		// Returning here keeps the name and time already appended and skips only the groups.
		if (!showGroups) return@buildAnnotatedString

		// An empty group list becomes null, so no bare " in " is appended.
		info.groups?.let { groups ->
			val groupNames = groups.map { it.name }.ifEmpty { null }

			groupNames?.let { names ->
				withStyle(style = semiBoldTextStyle()) {
					// Groups named A and B give " in A, B".
					append(names.joinToString(separator = ", ", prefix = " in "))
				}
			}
		}
	}

	Text(
		text = header,
		color = EncoreTheme.colors.text.secondary,
		style = EncoreTheme.fontSize.description
	)
}

/**
 * Composable function for defining a semi-bold text style.
 *
 * @return SpanStyle object with defined style attributes.
 */
@Composable
private fun semiBoldTextStyle(): SpanStyle {
	// Must be composable because it reads the theme's text colour.
	return SpanStyle(
		fontWeight = FontWeight.SemiBold,
		color = EncoreTheme.colors.text.secondary
	)
}
