/*
 * Renders a task's attachments as up to two sections, documents first and files second, each with
 * a header and one action row per attachment. InboxTaskAttachments decides which sections appear.
 * It places a spacer and card divider between them only when both have entries. Each row builds
 * its icon, its text and an optional signature button from the same attachment. Every tap, on the
 * row or on the button, goes to the one onAttachmentClick callback. E-signature attachments get an
 * edit icon, a signing-state label and a coloured button; others get an extension-based icon and a
 * required, optional or extension label.
 */
package inbox.tasks.attachments

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.inbox2.ApprovalStrings
import app.inbox2.DocumentDrawable
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.inbox.EmployeeTaskAttachment
import com.syrero.android.models.inbox.EmployeeTaskAttachments
import com.syrero.android.models.inbox.EsignatureState
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import encore.components.RightActionConfig
import encore.components.SectionHeaderView
import encore.components.images.iconContent

/**
 * Draws a header with the attachments icon and the given title, then one row per attachment. Given
 * an empty list, only the header is drawn, though the caller never passes one.
 */
@Composable
private fun AttachmentSection(
    modifier: Modifier = Modifier,
    attachments: List<EmployeeTaskAttachment>,
    title: String,
    onAttachmentClick: (EmployeeTaskAttachment) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SectionHeaderView(
            icon = DocumentDrawable.ATTACHMENTS,
            sectionText = title,
            rightActionConfig = RightActionConfig(null, onClickAction = {}),
        )
        // Only the last row hides its divider. With three attachments, indices 0 and 1 get a
        // divider (0 < 2, 1 < 2) and index 2 does not.
        attachments.forEachIndexed { index, attachment ->
            AttachmentRow(
                attachment = attachment,
                onAttachmentClick = onAttachmentClick,
                showDivider = index < attachments.size - 1,
            )
        }
    }
}

/**
 * Entry point for the attachment list; a null list and an empty list are treated the same and
 * their section is skipped, so with neither present only an empty column is emitted.
 */
@Composable
fun InboxTaskAttachments(
    modifier: Modifier = Modifier,
    attachments: EmployeeTaskAttachments,
    onAttachmentClick: (EmployeeTaskAttachment) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val documents = attachments.documents
        val files = attachments.files
        if (documents != null && documents.isNotEmpty()) {
            AttachmentSection(
                modifier = Modifier,
                attachments = documents,
                onAttachmentClick = onAttachmentClick,
                title = stringResource(ApprovalStrings.DOCUMENTS),
            )
        }

        // The separator needs both sections to render, so a lone section never gets a stray
        // divider above or below it.
        if (((documents != null && documents.isNotEmpty()) && (files != null && files.isNotEmpty()))) {
            Spacer(modifier = Modifier.height(EncoreTheme.spacing.section))
            EncoreHorizontalDivider(style = DividerStyle.Card)
        }

        if ((files != null && files.isNotEmpty())) {
            AttachmentSection(
                modifier = Modifier,
                attachments = files,
                onAttachmentClick = onAttachmentClick,
                title = stringResource(ApprovalStrings.FILES),
            )
        }
    }
}

/**
 * Builds one row from the attachment. A null isEsignature counts as false because only an explicit
 * true matches.
 */
@Composable
private fun AttachmentRow(
    attachment: EmployeeTaskAttachment,
    onAttachmentClick: (EmployeeTaskAttachment) -> Unit,
    showDivider: Boolean,
) {
    EncoreActionRow(
        left = fileIcon(attachment = attachment),
        middle = fileDescription(attachment = attachment),
        right = if ((attachment.isEsignature == true)) {
            signatureButton(attachment = attachment, onAttachmentClick = onAttachmentClick)
        } else {
            null
        },
        onClick = { onAttachmentClick(attachment) },
        showDivider = showDivider,
    )
}

/**
 * Returns a config holding a composable lambda, so the icon is chosen when the row composes that
 * lambda, not when this function runs.
 */
@Composable
private fun fileIcon(attachment: EmployeeTaskAttachment): LeftActionRowConfig.CustomImage {
    return LeftActionRowConfig.CustomImage {
        var imageResource = if ((attachment.isEsignature == true)) {
            DocumentDrawable.EDIT_32
        } else {
            // fileInfo may be null, in which case a null extension is handed to the icon lookup.
            val ext = attachment.fileInfo?.ext
            FileInfo.iconResourceForExt(ext)
        }
        iconContent(
            iconResId = imageResource,
            contentDescription = "File: ${attachment.name}",
            iconSize = IconSize.LARGE_24,
            iconColor = Color.Unspecified,
            applyTint = true,
        )
    }
}

/**
 * Builds the row text as the attachment name plus a status line. The status line for a signature
 * comes from its signing state; for a plain file it comes from isRequired.
 */
@Composable
private fun fileDescription(attachment: EmployeeTaskAttachment): MiddleActionRowConfig {
    val fileTypeDescription = if ((attachment.isEsignature == true)) {
        val signatureState = attachment.signableState
        when (signatureState) {
            EsignatureState.Signed -> stringResource(ApprovalStrings.SIGNED)
            EsignatureState.SignNowRequired -> stringResource(ApprovalStrings.REQUIRED)
            EsignatureState.SignNowOptional -> stringResource(ApprovalStrings.OPTIONAL)
            EsignatureState.PendingSigners -> stringResource(ApprovalStrings.PENDING_SIGNERS)
            else -> {
                val isRequired = attachment.isRequired ?: false
                if (isRequired) {
                    stringResource(ApprovalStrings.REQUIRED)
                } else {
                    stringResource(ApprovalStrings.OPTIONAL)
                }
            }
        }
    } else {
        val isRequired = attachment.isRequired
        // isRequired is read as three-way here. True gives the required label, false the optional
        // label, and null the file extension name.
        when (isRequired) {
            true -> stringResource(ApprovalStrings.REQUIRED)
            false -> stringResource(ApprovalStrings.OPTIONAL)
            else -> {
                // If file is not a signature, required nor optional, display the file extension
                val ext = attachment.fileInfo?.ext
                FileInfo.fileExtensionName(ext)
            }
        }
    }
    // A null name becomes an empty string, and the extra information line is always empty.
    return MiddleActionRowConfig.InboxItem(
        requestText = AnnotatedString(attachment.name ?: ""),
        information = AnnotatedString(fileTypeDescription),
        additionalInformation = AnnotatedString(""),
    )
}

/**
 * Builds the signature button for a row, choosing its text, colour, style and enabled state from
 * signableState alone, with isRequired used only for colour in states not listed.
 */
@Composable
private fun signatureButton(
    attachment: EmployeeTaskAttachment,
    onAttachmentClick: (EmployeeTaskAttachment) -> Unit,
): ActionRowConfig2.CustomComposeView {
    return ActionRowConfig2.CustomComposeView(
        content = {
            val buttonText = when (attachment.signableState) {
                EsignatureState.Signed -> stringResource(ApprovalStrings.SIGNED)
                EsignatureState.SignNowRequired -> stringResource(ApprovalStrings.SIGN)
                EsignatureState.SignNowOptional -> stringResource(ApprovalStrings.SIGN)
                EsignatureState.PendingSigners -> stringResource(ApprovalStrings.PENDING_SIGNERS)
                else -> stringResource(ApprovalStrings.SIGN)
            }

            val buttonColor = when (attachment.signableState) {
                EsignatureState.Signed -> EncoreTheme.colors.surface.success
                EsignatureState.SignNowRequired -> EncoreTheme.colors.surface.alert
                EsignatureState.SignNowOptional -> EncoreTheme.colors.surface.brand
                EsignatureState.PendingSigners -> EncoreTheme.colors.surface.muted
                else -> {
                    // Fallback for other states
                    if ((attachment.isRequired ?: false)) {
                        EncoreTheme.colors.surface.alert

                    } else {
                        EncoreTheme.colors.surface.brand
                    }
                }
            }

            EncoreButton(
                onClick = { onAttachmentClick(attachment) },
                text = buttonText,
                color = buttonColor,
                isDisabled = attachment.signableState == EsignatureState.PendingSigners,
                size = ButtonSize.Medium,
                style = if (attachment.signableState == EsignatureState.Signed) {
                    ButtonStyle.Primary
                } else {
                    ButtonStyle.Secondary
                },
            )
        }
    )
}
