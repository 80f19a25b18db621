/*
 * Renders one comment of a post: author avatar and name, an HTML body, an optional GIF, the
 * comment's files, a like toggle with its count, and a column with the relative time and a menu
 * icon. PostCommentView reads the comment and the global stores (EmployeeStore, CompanyStore,
 * BambooApplication) but changes no state itself; every user action leaves through a callback, and
 * the like callback receives the desired new state. TimeAndActionView draws the time and menu part
 * and can be used on its own. hasUnsupportedContent is not read here, only passed through to
 * HtmlImageView.
 */
package features.minoTec

import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.minoTec.FileGroup
import com.syrero.android.models.minoTec.PostComment
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import com.google.android.material.textview.MaterialTextView
import accessibility.HtmlUtils
import minoTec.components.InlineFileView
import minoTec.components.AttachedFileView
import minoTec.components.HtmlImageView
import theme2.Dimens
import theme2.LocalColors
import theme2.AppTypography
import app.compose.images.Avatar
import app.compose.images.SizedImage
import app.compose.images.ImageDimension
import app.compose.images.IconSize
import app.compose.views.horizontalLineDivider

@Suppress("LongParameterList", "LongMethod")
@Composable
internal fun PostCommentView(
    comment: PostComment,
    handlersConfig: PostDetailHandlersConfig,
    canEdit: Boolean? = false,
    onLikeUnlikeClicked: (Boolean) -> Unit,
    hasUnsupportedContent: MutableState<Boolean>,
    onMenuClicked: () -> Unit
) {
    // Combined with canEdit further down, so the menu icon appears only when the current employee
    // wrote this comment and the caller also allows editing.
    val isAuthor = comment.authorEmployeeId == EmployeeStore.currentEmployeeId
    Column(
        modifier = Modifier.padding(top = Dimens.contentPadding)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding)
                .fillMaxWidth()
        ) {
            // The avatar is skipped when there is no author or no photo URL, but the spacer after
            // it is still added, so the text column keeps the same indent.
            comment.author?.photoUrl?.let {
                Avatar(
                    url = it,
                    dimension = ImageDimension.AVATAR
                )
            }
            Spacer(Modifier.width(Dimens.avatarSpacing))
            // Weight 1 makes this column take all remaining width, which keeps TimeAndActionView
            // pinned to the right edge of the row.
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    Text(
                        text = comment.author?.displayName.orEmpty(),
                        color = LocalColors.current.primaryText,
                        fontSize = AppTypography.label,
                        fontWeight = FontWeight.Medium
                    )
                }
                // A null body skips both the text and any GIF, since the GIF URL is also read from
                // the body.
                comment.body?.let {
                    // Text matching HtmlUtils.gifImgPattern is removed before the HTML becomes a
                    // Spanned. The GIF itself is looked up with findGifUrl on the unmodified body
                    // and shown separately below.
                    val spanned: Spanned = HtmlCompat.fromHtml(
                        HtmlUtils.gifImgPattern.replace(it, ""),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    // A classic MaterialTextView shows the Spanned here. The factory creates the
                    // view once, and update sets colour, text and wrap-content layout params again
                    // on every recomposition.
                    AndroidView(
                        factory = { context ->
                            MaterialTextView(context)
                        },
                        modifier = Modifier,
                        update = { textView ->
                            textView.setTextColor(
                                textView.resources.getColor(
                                    com.syrero.bamboodata.R.color.black_900
                                )
                            )
                            textView.text = spanned
                            textView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                    )

                    // Outside debug builds the GIF image is loaded inline; in debug builds only an
                    // accent-coloured text line is shown in its place.
                    if (!BambooApplication.getInstance().isDebug()) {
                        HtmlUtils.findGifUrl(it)?.let { url ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                HtmlImageView(
                                    url = url,
                                    hasUnsupportedContent = hasUnsupportedContent,
                                    modifier = Modifier.clip(RoundedCornerShape(Dimens.cornerRadius))
                                )
                            }
                            // Extra space under the GIF is added only when no files follow it.
                            if (comment.files.isNullOrEmpty()) {
                                Spacer(Modifier.height(Dimens.itemSpacing))
                            }
                        }
                    } else {
                        // Show a message in place of the GIF
                        HtmlUtils.findGifUrl(it)?.let {
                            Text(
                                text = stringResource(R.string.community_comment_gif_click_to_view_in_browser),
                                color = LocalColors.current.accent
                            )
                        }
                    }
                }
                // Handle File Images
                comment.files?.forEach { file ->
                    if (file.fileGroup == FileGroup.IMAGE) {
                        // All image files are drawn first, in list order, before any other
                        // attachment.
                        InlineFileView(file, handlersConfig)
                        // This compares against the last file of the whole list, not the last
                        // image, so an image gets a spacer when attachments come after it. The
                        // comparison uses equals, so an earlier file equal to the last one also
                        // gets no spacer.
                        if (comment.files?.lastOrNull() != file) {
                            Spacer(Modifier.height(Dimens.itemSpacing))
                        }
                    }
                }
                // Handle File Attachments other than images
                comment.files?.forEach { file ->
                    if (file.fileGroup != FileGroup.IMAGE) {
                        // Non-image files come after every image, so mixed lists are not shown in
                        // list order. For example, files [A (document), B (image)] draw B first,
                        // then A.
                        AttachedFileView(file, handlersConfig)
                        // Between attachments the divider sits between two spacers, while the
                        // final file gets only a trailing spacer. In the example [A, B], A is not
                        // last, so spacer, divider and spacer follow it.
                        if (comment.files?.lastOrNull() != file) {
                            Spacer(Modifier.height(Dimens.itemSpacing))
                            horizontalLineDivider()
                            Spacer(Modifier.height(Dimens.itemSpacing))
                        } else {
                            Spacer(Modifier.height(Dimens.itemSpacing))
                        }
                    }
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                ) {
                    Row(
                        modifier = Modifier.clickable {
                            // Sends the inverse of the current state, so true asks the caller to
                            // like the comment and false asks it to unlike.
                            onLikeUnlikeClicked (!comment.hasLikedComment)
                        }
                    ) {
                        // The icon and the label both switch on hasLikedComment and share the
                        // company colour.
                        SizedImage(
                            imageRes = if (comment.hasLikedComment) {
                                R.drawable.ic_employee_community_like
                            } else {
                                R.drawable.ic_employee_community_dislike
                            },
                            size = IconSize.SMALL,
                            modifier = Modifier.padding(end = Dimens.itemSpacing),
                            colorFilter = ColorFilter.tint(Color(CompanyStore.companyColor))
                        )
                        // The label offers the opposite action: it reads as unlike when the
                        // comment is already liked.
                        val likeText = if (comment.hasLikedComment) {
                            stringResource(R.string.community_unlike_comment)
                        } else {
                            stringResource(R.string.community_like_comment)
                        }
                        Text(
                            text = likeText,
                            color = Color(CompanyStore.companyColor),
                            fontWeight = FontWeight.Medium,
                            maxLines = 1
                        )
                    }

                    // A null or zero like count hides the whole count block, including its
                    // spacers.
                    comment.likeCount?.toInt()?.let { likeCount ->
                        if (likeCount > 0) {
                            // The count uses the company colour only when the current user has
                            // liked the comment, otherwise the secondary text colour.
                            val likeCountColor = if (comment.hasLikedComment) {
                                Color(CompanyStore.companyColor)
                            } else {
                                LocalColors.current.secondaryText
                            }
                            Spacer(Modifier.width(Dimens.itemSpacing))
                            // A small 4dp filled icon, with a spacer on each side, separates the
                            // like label from the number.
                            SizedImage(
                                imageRes = R.drawable.ic_employee_community_like_fill,
                                modifier = Modifier.size(width = 4.dp, height = 4.dp),
                                size = IconSize.CUSTOM,
                                colorFilter = ColorFilter.tint(likeCountColor)
                            )
                            Spacer(Modifier.width(Dimens.itemSpacing))
                            Text(
                                text = likeCount.toString(),
                                color = likeCountColor,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }

            // canEdit is nullable, so comparing it with true treats null as false.
            TimeAndActionView(
                timeSince = comment.createdAtTimeSince(LocalContext.current),
                canEdit = isAuthor && canEdit == true,
                onEditClicked = onMenuClicked
            )
        }

        // Bottom padding ends every comment, whatever content it had.
        Spacer(Modifier.height(Dimens.contentPadding))
    }
}

/**
 * A null timeSince leaves out the text. The spacer and menu icon appear only when canEdit is
 * exactly true, so null or false shows just the time.
 */
@Composable
fun TimeAndActionView(
    timeSince: String?,
    canEdit: Boolean? = false,
    onEditClicked: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        timeSince?.let {
            Text(
                text = it,
                color = LocalColors.current.secondaryText,
                fontSize = AppTypography.caption,
                fontWeight = FontWeight.Medium
            )
        }

        if (canEdit == true) {
            Spacer(Modifier.width(Dimens.itemSpacing))
            SizedImage(
                imageRes = R.drawable.ic_employee_community_menu,
                modifier = Modifier.clickable {
                    // Forwards the tap to the caller; this view keeps no menu state of its own.
                    onEditClicked.invoke()
                },
                size = IconSize.MEDIUMLARGE,
                colorFilter = ColorFilter.tint(LocalColors.current.secondaryText)
            )
        }
    }
}
