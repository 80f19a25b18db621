/*
 * Shows a bitmap scaled to fit, lets the user move or resize a square crop frame over it, and
 * returns the chosen region as a new Bitmap. After layout, onSizeChanged sizes the box and places
 * the largest centered square. Drag gestures on the overlay Canvas then update the same state, and
 * the Canvas redraws from it. The state holds the crop frame's top-left (dragOffset), its size
 * (cropSize), the active gesture (cropMode) and the box size (imageSize), all in view pixels. The
 * layout code, the drag handler, the Canvas draw and cropBitmap each recompute the fitted image
 * rectangle the same way, so a change to the fit rule must be made in all four.
 */
package app.employeephoto

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import resources.R
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import kotlin.math.max
import kotlin.math.min

/**
 * The enabled flag gates both the drag gestures and the confirm button. onConfirmCropped runs only
 * when cropBitmap returns a bitmap; if cropping fails, nothing is called.
 */
@Composable
fun CropProfilePictureContent(
    bitmap: Bitmap,
    enabled: Boolean,
    onCancel: () -> Unit,
    onConfirmCropped: (Bitmap) -> Unit,
) {
    // remember has no key here, so this conversion is made once for the life of the composable.
    val imageBitmap: ImageBitmap = remember { bitmap.asImageBitmap() }

    // Unspecified until the first onSizeChanged call, which replaces it with the largest square
    // that fits the rendered image.
    var cropSize: Size by remember { mutableStateOf(Size.Unspecified) }
    // This is the top-left corner of the crop square in the Box's pixel coordinates, not in bitmap
    // pixels; cropBitmap converts it.
    var dragOffset: Offset by remember { mutableStateOf(Offset.Zero) }
    // Chosen once in onDragStart and reset in onDragEnd; while it is NONE, drag deltas are
    // ignored.
    var cropMode: CropRegion by remember { mutableStateOf(CropRegion.NONE) }
    // Saved so the drag handler and cropBitmap can recompute where the fitted image sits inside
    // the box.
    var imageSize: IntSize by remember { mutableStateOf(IntSize.Zero) }

    // Distance around a corner of the crop square that starts a resize
    val handleTouchRadius = 48.dp

    // The image area takes all remaining height through weight(1f), which keeps the buttons below
    // it visible.
    Column(
        Modifier
            .fillMaxSize()
            .padding(all = EncoreTheme.spacing.medium),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .onSizeChanged { size ->
                    imageSize = size
                    // Runs on every size change, so each resize resets the crop square and
                    // discards the user's adjustments.
                    val w = size.width.toFloat()
                    val h = size.height.toFloat()
                    val imageAR = imageBitmap.width.toFloat() / imageBitmap.height

                    // Matches ContentScale.Fit. For a 2000x1000 bitmap in a 1000x800 box, 2.0 >
                    // 1.25, so the image fits the width: renderHeight is 500 and the offset is (0,
                    // 150).
                    val (image, offset) = if (imageAR > w / h) {
                        // fit to width
                        val renderHeight = w / imageBitmap.width * imageBitmap.height
                        Size(width = w, height = renderHeight) to Offset(
                            0f,
                            (h - renderHeight) / 2f
                        )
                    } else {
                        // fit to height
                        val renderWidth = h / imageBitmap.height * imageBitmap.width
                        Size(renderWidth, h) to Offset((w - renderWidth) / 2f, 0f)
                    }

                    // The shorter rendered side gives the largest square that fits. In the
                    // example, the side is 500, placed at (250, 150), so it is centered on both
                    // axes.
                    val cropSizePx = min(image.width, image.height)
                    cropSize = Size(cropSizePx, cropSizePx)
                    dragOffset = Offset(
                        offset.x + (image.width - cropSizePx) / 2f,
                        offset.y + (image.height - cropSizePx) / 2f
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // Fit scaling with fillMaxSize places the drawn image exactly in the rectangle
            // computed above, and the Canvas on top shares these coordinates.
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )

            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(enabled) {
                        // Keying pointerInput on enabled restarts this block when the flag
                        // changes; while disabled it returns at once, so no drag is detected.
                        if (!enabled) return@pointerInput
                        // onDragStart hit-tests the touch point. A corner is hit when the point
                        // lies within touchRadius of both one vertical and one horizontal edge.
                        // Otherwise a point inside the square moves it, and any other point does
                        // nothing. The state delegates are read on each event, so these lambdas
                        // see current values.
                        detectDragGestures(
                            onDragStart = { offset ->
                                val touchRadius = handleTouchRadius.toPx()
                                val cropRight = cropSize.width + dragOffset.x
                                val cropBottom = cropSize.height + dragOffset.y
                                val nearLeft =
                                    offset.x in (dragOffset.x - touchRadius)..(dragOffset.x + touchRadius)
                                val nearRight =
                                    offset.x in (cropRight - touchRadius)..(cropRight + touchRadius)
                                val nearTop =
                                    offset.y in (dragOffset.y - touchRadius)..(dragOffset.y + touchRadius)
                                val nearBottom =
                                    offset.y in (cropBottom - touchRadius)..(cropBottom + touchRadius)
                                cropMode =
                                    when {
                                        // Corner zones are checked in this order, so where zones
                                        // overlap on a small square, the first matching branch
                                        // wins. Example: square at (250,150) with side 500 and
                                        // radius 48px; a touch at (260,640) is near left and near
                                        // bottom, so the result is BOTTOM_LEFT.
                                        nearLeft && nearTop -> CropRegion.TOP_LEFT
                                        nearRight && nearTop -> CropRegion.TOP_RIGHT
                                        nearLeft && nearBottom -> CropRegion.BOTTOM_LEFT
                                        nearRight && nearBottom -> CropRegion.BOTTOM_RIGHT
                                        else -> if (offset.x in dragOffset.x..cropRight &&
                                            offset.y in dragOffset.y..cropBottom
                                        ) CropRegion.BODY else CropRegion.NONE
                                    }
                            },
                            onDragEnd = { cropMode = CropRegion.NONE }
                        ) { _, dragAmount ->
                            if (cropMode == CropRegion.NONE) return@detectDragGestures

                            // Bounds of the fitted image inside the view
                            var imageLeft = 0f
                            // This repeats the fit calculation from imageSize to get the image
                            // edges that bound every move and resize.
                            val imageTop: Float
                            var imageRight = imageSize.width.toFloat()
                            var imageBottom = imageSize.height.toFloat()
                            if (imageBitmap.width.toFloat() / imageBitmap.height > imageRight / imageBottom) {
                                val scale = imageRight / imageBitmap.width
                                val renderHeight = imageBitmap.height * scale
                                imageTop = (imageBottom - renderHeight) / 2f
                                imageBottom = imageTop + renderHeight
                            } else {
                                val scale = imageBottom / imageBitmap.height
                                val renderWidth = imageBitmap.width * scale
                                imageLeft = (imageRight - renderWidth) / 2f
                                imageRight = imageLeft + renderWidth
                                imageTop = 0f
                            }

                            // A body drag moves the whole square and clamps its top-left so the
                            // square stays on the image. coerceAtLeast keeps each range valid when
                            // the square is larger than the image, because coerceIn throws when
                            // its minimum exceeds its maximum.
                            if (cropMode == CropRegion.BODY) {
                                val maxLeft = (imageRight - cropSize.width).coerceAtLeast(imageLeft)
                                val maxTop = (imageBottom - cropSize.height).coerceAtLeast(imageTop)
                                dragOffset = Offset(
                                    (dragOffset.x + dragAmount.x).coerceIn(imageLeft, maxLeft),
                                    (dragOffset.y + dragAmount.y).coerceIn(imageTop, maxTop)
                                )
                            } else {
                                // Each edge is kept at least this far from its opposite edge while
                                // a corner is dragged.
                                val minCropSize = 100.dp.toPx()
                                var (cropLeft, cropTop, cropRight, cropBottom) = listOf(
                                    dragOffset.x,
                                    dragOffset.y,
                                    dragOffset.x + cropSize.width,
                                    dragOffset.y + cropSize.height
                                )

                                // Each corner moves only its own two edges. Each edge is clamped
                                // to the image bounds and to minCropSize from the opposite edge,
                                // so the other two edges stay where they were.
                                when (cropMode) {
                                    CropRegion.TOP_LEFT -> {
                                        cropLeft = (cropLeft + dragAmount.x)
                                            .coerceIn(imageLeft, cropRight - minCropSize)
                                        cropTop = (cropTop + dragAmount.y)
                                            .coerceIn(imageTop, cropBottom - minCropSize)
                                    }

                                    CropRegion.TOP_RIGHT -> {
                                        cropRight = (cropRight + dragAmount.x)
                                            .coerceIn(cropLeft + minCropSize, imageRight)
                                        cropTop = (cropTop + dragAmount.y)
                                            .coerceIn(imageTop, cropBottom - minCropSize)
                                    }

                                    CropRegion.BOTTOM_LEFT -> {
                                        cropLeft = (cropLeft + dragAmount.x)
                                            .coerceIn(imageLeft, cropRight - minCropSize)
                                        cropBottom = (cropBottom + dragAmount.y)
                                            .coerceIn(minCropSize + cropTop, imageBottom)
                                    }

                                    CropRegion.BOTTOM_RIGHT -> {
                                        cropRight = (cropRight + dragAmount.x)
                                            .coerceIn(cropLeft + minCropSize, imageRight)
                                        cropBottom = (cropBottom + dragAmount.y)
                                            .coerceIn(minCropSize + cropTop, imageBottom)
                                    }

                                    else -> {}
                                }

                                // Keep the crop area square and inside the image
                                val side = min(cropRight - cropLeft, cropBottom - cropTop)
                                // The rectangle may no longer be square, so the shorter side is
                                // kept, anchored at the new left and top. Example: square
                                // (250,150,750,650) dragged TOP_LEFT by (+40,+10) becomes 460 wide
                                // and 490 tall. The result is side 460 at (290,160), so the bottom
                                // edge moves up to 620.
                                val newLeft = cropLeft.coerceIn(imageLeft, imageRight - side)
                                val newTop = cropTop.coerceIn(imageTop, imageBottom - side)
                                // The side shrinks again if clamping left or top could not make
                                // room for it inside the image.
                                val newSide = side.coerceAtMost(
                                    min(imageRight - newLeft, imageBottom - newTop)
                                )
                                // Writing both state values triggers a recomposition, and the
                                // overlay redraws.
                                dragOffset = Offset(newLeft, newTop)
                                cropSize = Size(newSide, newSide)
                            }
                        }
                    }
            ) {
                // The Canvas fills the same box, so this fit calculation gives the same image
                // rectangle as the layout and gesture code.
                val imageWidth = imageBitmap.width.toFloat()
                val imageHeight = imageBitmap.height.toFloat()
                val canvasWidth = size.width
                val canvasHeight = size.height
                val imageAspectRatio = imageWidth / imageHeight
                val canvasAspectRatio = canvasWidth / canvasHeight

                val (drawWidth, drawHeight) = if (imageAspectRatio > canvasAspectRatio) {
                    val width = canvasWidth
                    val height = imageHeight * (width / imageWidth)
                    width to height
                } else {
                    val height = canvasHeight
                    val width = imageWidth * (height / imageHeight)
                    width to height
                }

                // Whichever axis has spare room is centered by splitting the slack equally; the
                // other axis starts at zero.
                val imageTopLeft = Offset(
                    x = (canvasWidth - drawWidth) / 2f,
                    y = (canvasHeight - drawHeight) / 2f
                )

                val left = imageTopLeft.x
                val top = imageTopLeft.y
                val right = imageTopLeft.x + drawWidth
                val bottom = imageTopLeft.y + drawHeight

                // A rectangle with zero or negative size is skipped, which happens when the crop
                // square touches or passes an image edge.
                fun drawDimRect(l: Float, t: Float, r: Float, b: Float) {
                    val rectWidth = (r - l).coerceAtLeast(0f)
                    val rectHeight = (b - t).coerceAtLeast(0f)
                    if (rectWidth > 0f && rectHeight > 0f) {
                        drawRect(
                            color = Color.Black.copy(alpha = 0.5f),
                            topLeft = Offset(l, t),
                            size = Size(rectWidth, rectHeight)
                        )
                    }
                }

                // draw dim rect
                drawDimRect(left, top, right, min(dragOffset.y, bottom))                    // Top
                // The top and bottom bands span the full image width. The left and right bands
                // cover only the vertical span of the crop square, so no area is dimmed twice.
                drawDimRect(left, max(dragOffset.y + cropSize.height, top), right, bottom) // Bottom
                val midTop = max(dragOffset.y, top)
                val midBottom = min(dragOffset.y + cropSize.height, bottom)
                // When the crop square lies wholly above or below the image, this band is empty
                // and the side bands are skipped.
                if (midBottom > midTop) {
                    drawDimRect(left, midTop, min(dragOffset.x, right), midBottom) // Left
                    drawDimRect(
                        max(dragOffset.x + cropSize.width, left),
                        midTop,
                        right,
                        midBottom
                    )  // Right
                }

                //cropped square
                drawRect(
                    color = Color.White,
                    topLeft = dragOffset,
                    size = cropSize,
                    style = Stroke(width = 3.dp.toPx())
                )

                // corners
                val cornerLength = 10.dp.toPx()
                // Each handle is a white disc with a translucent dark outline, so it shows on both
                // light and dark images.
                val handleColor = Color.White
                val handleOutlineColor = Color.Black.copy(alpha = 0.6f)
                val cropLeft = dragOffset.x
                val cropTop = dragOffset.y
                val cropRight = cropLeft + cropSize.width
                val cropBottom = cropTop + cropSize.height

                // These four centers are the same corners that the hit test in onDragStart
                // matches.
                listOf(
                    Offset(cropLeft, cropTop),
                    Offset(cropRight, cropTop),
                    Offset(cropLeft, cropBottom),
                    Offset(cropRight, cropBottom)
                ).forEach { circleCenter ->
                    drawCircle(
                        color = handleColor,
                        radius = cornerLength,
                        center = circleCenter
                    )
                    drawCircle(
                        color = handleOutlineColor,
                        radius = cornerLength,
                        center = circleCenter,
                        style = Stroke(width = 2.dp.toPx())
                    )
                }
            }
        }

        // onConfirm reads dragOffset and cropSize when the button is clicked, so the crop reflects
        // the latest drag.
        CropProfilePictureActions(
            enabled = enabled,
            onCancel = onCancel,
            onConfirm = {
                cropBitmap(
                    bitmap = bitmap,
                    imageSize = imageSize,
                    cropRectOffset = dragOffset,
                    cropRectSize = cropSize
                )?.let(onConfirmCropped)
            }
        )
    }
}

/**
 * Cancel is always clickable; only the confirm button follows enabled.
 */
@Composable
private fun CropProfilePictureActions(
    enabled: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(
                    top = EncoreTheme.spacing.medium,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The cancel button calls onCancel directly.
        EncoreButton(
            style = ButtonStyle.Secondary,
            size = ButtonSize.Medium,
            text = stringResource(R.string.cancel),
            onClick = onCancel,
        )
        Spacer(Modifier.height(EncoreTheme.spacing.small))
        // The confirm button is disabled while enabled is false, which matches the gesture block
        // ignoring drags.
        EncoreButton(
            style = ButtonStyle.Primary,
            size = ButtonSize.Medium,
            text = stringResource(R.string.crop_photo_confirm),
            isDisabled = !enabled,
            onClick = onConfirm,
        )
    }
}

/**
 * Maps the crop square from view pixels to bitmap pixels by undoing the fit scale and the
 * centering offset. Example: a 2000x1000 bitmap in a 1000x800 view gives scale 0.5 and a start of
 * (0,150). The square at (250,150) with side 500 becomes left 500, top 0 and size 1000x1000.
 */
private fun cropBitmap(
    bitmap: Bitmap,
    imageSize: IntSize,
    cropRectOffset: Offset,
    cropRectSize: Size,
): Bitmap? {
    val imageWidth = bitmap.width.toFloat()
    val imageHeight = bitmap.height.toFloat()
    val aspectRatio = imageWidth / imageHeight
    val viewWidth = imageSize.width.toFloat()
    val viewHeight = imageSize.height.toFloat()

    // This uses the same fit rule as the layout code, so the scale is view pixels per bitmap
    // pixel.
    val (scale, imageStart) =
        if (aspectRatio > viewWidth / viewHeight) {
            val scale = viewWidth / imageWidth
            scale to Offset(0f, (viewHeight - (imageHeight * scale)) / 2f)
        } else {
            val scale = viewHeight / imageHeight
            scale to Offset((viewWidth - (imageWidth * scale)) / 2f, 0f)
        }

    // Convert overlay coords to image pixel coords
    val left = ((cropRectOffset.x - imageStart.x) / scale).toInt()
    // toInt truncates toward zero, so edges can shift by up to one bitmap pixel.
    val top = ((cropRectOffset.y - imageStart.y) / scale).toInt()
    val width = (cropRectSize.width / scale).toInt()
    val height = (cropRectSize.height / scale).toInt()

    // Left and top are clamped into the bitmap first. Width and height are then limited to the
    // pixels remaining, each on its own, so the result may not be square at an edge.
    val validLeft = left.coerceIn(0, bitmap.width)
    val validTop = top.coerceIn(0, bitmap.height)
    val validWidth = width.coerceAtMost(bitmap.width - validLeft)
    val validHeight = height.coerceAtMost(bitmap.height - validTop)

    // Bitmap.createBitmap throws IllegalArgumentException for a zero or out-of-range region;
    // runCatching turns any failure into null, so onConfirmCropped is skipped.
    return runCatching {
        Bitmap.createBitmap(
            bitmap,
            validLeft,
            validTop,
            validWidth,
            validHeight,
        )
    }.getOrNull()
}
