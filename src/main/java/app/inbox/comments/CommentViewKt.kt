/*
 * Renders one comment as an action row, with the author's avatar on the left and a text column in
 * the middle holding the author name, the comment body, one clickable link per attached file and
 * the date. CommentView turns each FileInfo into an AnnotatedString paired with a tag string and
 * hands that list to MiddleTextContent, together with the original files. On a click,
 * MiddleTextContent rebuilds each file's tag the same way and passes the first match to
 * onFileClick. The tag rule in both places must therefore stay identical, or clicks will stop
 * finding their file.
 */
package app.inbox.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.dates.toApiDateString
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import com.syrero.android.models.files.FileInfo
import encore.text.ClickableAnnotatedText
import encore.text.buildClickableText
import java.util.Date

/**
 * Builds the file links before layout so one list drives both drawing and click lookup, then
 * places a standard 48 avatar to the left of the text column, indented by the theme's horizontal
 * padding.
 */
@Composable
internal fun CommentView(
    authorUrl: String,
    authorName: String,
    commentText: String,
    date: Date?,
    attachedFiles: List<FileInfo>,
    onFileClick: (FileInfo) -> Unit,
    isEnabled: Boolean
) {
    // Each attached file becomes a clickable label tagged with its id
    val allFileClicks =
        attachedFiles.map { file ->
            val id = file.id?.toString() ?: "CLICKABLE"

            // A file with no label yields an empty link text, which MiddleTextContent skips
            // instead of drawing a blank clickable line.
            val label = file.label ?: ""
            val fileName = file.label ?: ""
            buildClickableText(
                label,
                fileName,
                EncoreTheme.colors.text.link,
                id
            ) to id
        }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(start = EncoreTheme.spacing.horizontalPadding)
    ) {
            EncoreActionRow(
                left = LeftActionRowConfig.Avatar(
                    authorUrl, avatarSize = AvatarSize.STANDARD_48,
                ),
                middle = MiddleActionRowConfig.CustomComposeView(
                    content = {
                        MiddleTextContent(
                            authorName,
                            commentText,
                            date,
                            attachedFiles,
                            onFileClick,
                            allFileClicks,
                        )
                    }
                ),
        )
    }
}

/**
 * The bold name sits apart from the rest by itemGap, while body, links and date are spaced by the
 * section gap, and any part with nothing to show is left out so no stray spacing is added.
 */
@Composable
private fun MiddleTextContent(
    text: String,
    subText: String,
    date: Date?,
    attachedFiles: List<FileInfo>,
    onFileClick: (FileInfo) -> Unit,
    allFileClicks: List<Pair<AnnotatedString, String>>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.itemGap),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            color = EncoreTheme.colors.text.primary,
            fontWeight = FontWeight.Bold,
            style = EncoreTheme.fontSize.title
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(space = EncoreTheme.spacing.section),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty comment body draws nothing, so a comment with only files starts directly
            // with its links.
            if (subText.isNotEmpty()) {
                Text(
                    text = subText,
                    color = EncoreTheme.colors.text.secondary,
                    fontWeight = FontWeight.Normal,
                    style = EncoreTheme.fontSize.body
                )
            }

            // The links get their own column so they are spaced by itemGap among themselves,
            // rather than by the section gap used between body, links and date.
            if (allFileClicks.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(space = EncoreTheme.spacing.itemGap),
                    horizontalAlignment = Alignment.Start
                ) {
                    allFileClicks.forEach { (buildText, id) ->
                        if (buildText.isNotEmpty()) {
                            // The click handler ignores its argument and uses the captured tag,
                            // matching it against each file's rebuilt tag: a file with id 7 yields
                            // "7" and matches tag "7". If no file matches, onFileClick is not
                            // called.
                            ClickableAnnotatedText(
                                text = buildText,
                                style = EncoreTheme.fontSize.body.copy(
                                    color = EncoreTheme.colors.text.secondary,
                                    fontWeight = FontWeight.Normal,
                                ),
                                tag = id,
                                onClick = { _ ->
                                    attachedFiles.firstOrNull { file ->
                                        file.id?.toString() ?: "CLICKABLE" == id
                                    }?.also(onFileClick)
                                }
                            )
                        }
                    }
                }
            }

            // A null date omits the line, but if toApiDateString returns null the line is still
            // laid out with empty text.
            date?.let {
                Text(
                    text = (date.toApiDateString() ?: ""),
                    color = EncoreTheme.colors.text.secondary,
                    fontWeight = FontWeight.Normal,
                    style = EncoreTheme.fontSize.body
                )
            }
        }
    }
}
