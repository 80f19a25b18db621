/*
 * Describes the leading element of a row as one of several sealed variants and renders it either
 * as a classic Android View or as Compose content. createView builds the three View-based variants
 * and returns null for the rest, while createComposeView draws the three Compose variants and
 * nothing for the others, so each variant has to reach the renderer that matches it.
 */
package ui.row

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.compose.images.IconSize
import app.compose.images.ImageDimension
import app.compose.images.WrappedIconComposeView
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.sharedUI.views.CircleyImageView
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import com.syrero.bamboodata.sharedUI.views.WrappedIconView
import androidx.compose.ui.graphics.Color

sealed class LeftConfig : RightRenderer {

  data class Avatar(
    val url: String?,
  ) : LeftConfig()

  data class AvatarCompose(
    val url: String?,
    val imageSize: IconSize? = null,
    val imageType: ImageDimension? = null,
    val contentScale: ContentScale = ContentScale.Fit,
  ) : LeftConfig()

  /**
   * Not a row variant; used only as the box size of WrappedIconCompose.
   */
  data class CustomSize(val height: Int, val width: Int)

  data class CustomImageCompose(
    val content: @Composable () -> Unit,
  ) : LeftConfig()

  data class WrappedIcon(
    val iconResId: Int,
    val iconTint: Int = CompanyController.companyColor,
  ) : LeftConfig()

  data class WrappedIconCompose(
    val iconResId: Int,
    val iconTint: Color? = Color(CompanyController.companyColor),
    val bgColor: Color? = null,
    val iconSize: IconSize? = null,
    val boxSize: CustomSize? = null,
  ) : LeftConfig()

  data class VectorImage(
    val iconResId: Int,
    val iconTint: Int?,
  ) : LeftConfig()

  override fun createView(context: Context): View? =
    when (this) {
      is WrappedIcon -> WrappedIconView(context).apply { setConfig(this@LeftConfig) }
      is Avatar ->
        CircleyImageView(context).apply {
          url?.let {
            setImageUrl(it)
          }
        }
      is VectorImage -> VectorImageView(context).apply {
        setImage(iconResId)
        iconTint?.let {
          // iconTint is a color resource id, resolved through the context.
          setImageTint(context.getColor(it))
        }
      }
      else -> null
    }

  @Composable
  open fun createComposeView(modifier: Modifier): Unit? =
    when (this) {
      is WrappedIconCompose -> {
        WrappedIconComposeView(iconResId, iconTint, bgColor, iconSize, boxSize)
      }
      is AvatarCompose -> {
        // A null url draws nothing, and the call returns null rather than Unit.
        url?.let {
          app.compose.images.Avatar(it, size = imageSize, dimension = imageType, contentScale = contentScale)
        }
      }
      is CustomImageCompose -> {
        content()
      }
      else -> {}
    }
}
