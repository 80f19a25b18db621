/*
 * Turns a post's settings, attachments and groups into small coloured pills and lays them out in a
 * flow row. TagSection asks createPostTags for an ECPostTags, which wraps the ordered list that
 * buildTagsList assembles. The row then calls TagView once for each index it fits. The row is
 * limited to two lines, and an ellipsis pill replaces whatever does not fit.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package minotec.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ContextualFlowRow
import androidx.compose.foundation.layout.ContextualFlowRowOverflow
import androidx.compose.foundation.layout.ContextualFlowRowOverflowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.encore.theme.EncoreTheme
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.android.models.minoTec.ECComponentType
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.FileGroup
import com.syrero.android.models.minoTec.tags.AttachmentTag
import com.syrero.android.models.minoTec.tags.ECPostTags
import com.syrero.android.models.minoTec.tags.ECTag
import com.syrero.android.models.minoTec.tags.EllipsesTag
import com.syrero.android.models.minoTec.tags.GroupTag
import com.syrero.android.models.minoTec.tags.ImportantTag
import encore.components.PillStyle
import encore.components.showPill

@Composable
fun TagSection(post: ECPost) {
    val tags = createPostTags(post)
    // The ellipsis pill is kept as a lambda with the overflow scope as its receiver, so the expand
    // indicator below can run it inside that scope.
    val ellipsesTagContent: @Composable ContextualFlowRowOverflowScope.() -> Unit = {
        TagView(EllipsesTag("..."))
    }

    // Items are built by index up to itemCount. Once two lines are full, the remaining indices are
    // not shown and expandIndicator draws the "..." pill instead.
    ContextualFlowRow(
        itemCount = tags.totalTagCount,
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            EncoreTheme.spacing.small
        ),
        verticalArrangement = Arrangement.spacedBy(
            EncoreTheme.spacing.small
        ),
        maxLines = 2,
        overflow = ContextualFlowRowOverflow.expandIndicator {
            // Passes the indicator's own scope to the stored lambda.
            ellipsesTagContent.invoke(this)
        }
    ) { index ->
        TagView(tags.tags?.getOrNull(index))
    }
}

@Composable
fun TagView(tag: ECTag?) {
    // The when is a statement with no else branch, so a null tag or any other ECTag subtype draws
    // nothing. Each pill style encodes the tag's kind.
    when (tag) {
        is ImportantTag -> showPill(
            text = tag.name,
            modifier = Modifier,
            style = PillStyle.ERROR,
            isSmall = true
        )
        is AttachmentTag -> showPill(
            text = tag.name,
            modifier = Modifier,
            style = PillStyle.SUCCESS,
            icon = tag.iconResId,
            isSmall = true
        )
        is GroupTag -> showPill(
            text = tag.name,
            modifier = Modifier,
            style = PillStyle.INFO,
            isSmall = true
        )
        is EllipsesTag -> showPill(
            text = tag.name,
            modifier = Modifier,
            style = PillStyle.NEUTRAL,
            isSmall = true
        )
    }
}

@Composable
private fun buildTagsList(post: ECPost): List<ECTag> {
    // The order is fixed: importance tags, then attachments in component order, then groups. For a
    // post that is announced and has an image and a PDF plus one group, the list is [announced,
    // image, pdf, group].
    val tagsList = buildList {
        if (post.confirmationsEnabled == true) {
            add(ImportantTag(
                stringResource(app.minotec.ECStrings.confirmationsEnabledLabel)
            ))
        }

        if (post.announced == true) {
            add(ImportantTag(
                stringResource(app.minotec.ECStrings.announcedLabel)
            ))
        }

        // A null components list adds no attachment tags.
        post.components?.forEach { postComponent ->
            val attachmentTag = when (postComponent.type) {
                ECComponentType.EventType -> AttachmentTag(
                    stringResource(app.minotec.ECStrings.eventLabel),
                    app.minotec.ECDrawables.eventIcon
                )
                // File components are split further by file group, so an image and a PDF give
                // different pills.
                ECComponentType.FileType -> {
                    val fileData = (postComponent.objectData as ECComponentFile)
                    when (fileData.fileGroup) {
                        FileGroup.IMAGE -> AttachmentTag(
                            stringResource(app.minotec.ECStrings.imageLabel),
                            app.minotec.ECDrawables.imageIcon
                        )
                        FileGroup.PDF -> AttachmentTag(
                            stringResource(app.minotec.ECStrings.pdfLabel),
                            app.minotec.ECDrawables.pdfIcon
                        )
                        FileGroup.VIDEO -> AttachmentTag(
                            stringResource(app.minotec.ECStrings.videoLabel),
                            app.minotec.ECDrawables.videoIcon
                        )
                        FileGroup.GENERAL -> AttachmentTag(
                            stringResource(app.minotec.ECStrings.fileLabel),
                            app.minotec.ECDrawables.fileIcon
                        )
                    }
                }
                // Component types not listed here fall to else and yield null, so they add no tag.
                ECComponentType.UrlType -> AttachmentTag(
                    stringResource(app.minotec.ECStrings.urlLabel),
                    app.minotec.ECDrawables.urlIcon
                )
                ECComponentType.PollType -> AttachmentTag(
                    stringResource(app.minotec.ECStrings.pollLabel),
                    app.minotec.ECDrawables.pollIcon
                )
                ECComponentType.CodeType -> AttachmentTag(
                    stringResource(app.minotec.ECStrings.codeLabel),
                    app.minotec.ECDrawables.codeIcon
                )
                else -> null
            }

            // Each kind of attachment is tagged only once
            attachmentTag?.let { tag ->
                if (!contains(tag)) {
                    // Whether two tags count as the same depends on ECTag equality, because
                    // contains compares against the tags already in the list.
                    add(tag)
                }
            }
        }

        // Every group adds its own pill with no de-duplication. A missing name is replaced rather
        // than skipping the group.
        post.groups?.forEach { group ->
            add(GroupTag(group.name ?: ""))
        }
    }

    return tagsList
}

/**
 * Wraps the built list so TagSection can read both the tag list and its count from one object.
 */
@Composable
private fun createPostTags(post: ECPost): ECPostTags {
    val tagsList = buildTagsList(post)
    return ECPostTags(tagsList)
}
