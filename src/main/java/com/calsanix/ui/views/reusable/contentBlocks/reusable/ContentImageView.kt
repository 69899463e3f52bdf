/*
 * Renders a content image either as a looping Lottie animation or as a remote bitmap, sized by an
 * optional width-to-height ratio, and adds a pinch-zoom wrapper on top. ContentImageView builds a
 * width-filling, optionally ratio-bound box with a background, then picks one of two private scope
 * extensions by the image's content type to fill that box. The bitmap path hands the box's maximum
 * pixel width and a height derived from the ratio to the shared AsyncImageView, so the requested
 * image matches the slot. ZoomableContentImageView keeps gesture-driven scale and offset state,
 * applies it in a graphics layer and resets it, along with the caller-owned z-index, when a
 * gesture ends.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.extensions.domain.imageFormat
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.transformableCustom
import kotlin.math.max

@Composable
fun ContentImageView(
    modifier: Modifier = Modifier,
    aspect: Float?,
    showSkeleton: Boolean = true,
    resize: ImageProcessorManager.Resize = ImageProcessorManager.Resize.Crop,
    image: ContentImage,
    contentDescription: String,
    colorFilter: ColorFilter? = null,
    backgroundColor: Color = AppColor.sand20,
    loadingColor: Color = backgroundColor,
    contentScale: ContentScale = ContentScale.Fit,
    successContent: (@Composable BoxWithConstraintsScope.() -> Unit)? = null
) {

    // The caller's modifier comes first, so its size and padding bound the box; with a null aspect
    // the height comes from the content alone. The background sits inside the sized area, so it
    // shows while the image is still loading.
    val imageModifier = modifier
        .then(
            if (aspect == null) Modifier
                .fillMaxWidth()
            else Modifier
                .aspectRatio(aspect)
                .fillMaxWidth()
        )
        .background(backgroundColor)

    BoxWithConstraints(
        modifier = imageModifier
    ) {
        // Only Lottie content takes the animation path; every other content type, including any
        // added later, falls through to the bitmap loader.
        when (image.contentType) {
            ContentImage.ContentType.Lottie -> {
                LottieView(image.url)
            }

            else -> {
                AsyncImageView(
                    image = image,
                    aspect = aspect,
                    resize = resize,
                    showSkeleton = showSkeleton,
                    contentDescription = contentDescription,
                    colorFilter = colorFilter,
                    backgroundColor = backgroundColor,
                    loadingColor = loadingColor,
                    contentScale = contentScale,
                    successContent = successContent
                )
            }
        }
    }
}

/**
 * This private extension shares its name with the imported shared composable, so the call below
 * uses the fully qualified name to reach that one instead of calling itself.
 */
@Composable
private fun BoxWithConstraintsScope.AsyncImageView(
    image: ContentImage,
    aspect: Float?,
    resize: ImageProcessorManager.Resize = ImageProcessorManager.Resize.Pad,
    showSkeleton: Boolean,
    contentDescription: String,
    colorFilter: ColorFilter?,
    backgroundColor: Color,
    loadingColor: Color,
    contentScale: ContentScale = ContentScale.Fit,
    successContent: (@Composable BoxWithConstraintsScope.() -> Unit)? = null
) {
    val url = image.url
    val imageFormat = image.imageFormat

    // The width is in pixels, taken from the incoming constraints; for example 1080 px with aspect
    // 1.5 gives a requested height of 720.0, and a null aspect gives a null height.
    val maxWidth = constraints.maxWidth.toDouble()
    val height = maxWidth.calcHeight(aspect)

    val focalPoint = image.focalPoint

    // The caller's success slot is re-invoked with this box scope, so it can align itself within
    // the same constraints as the image.
    com.calsanix.ui.views.reusable.AsyncImageView(
        url = url,
        contentDescription = contentDescription,
        modifier = Modifier
            .align(Alignment.Center)
            .fillMaxSize(),
        contentScale = contentScale,
        alpha = 1f,
        colorFilter = colorFilter,
        backgroundColor = backgroundColor,
        loadingColor = loadingColor,
        showSkeleton = showSkeleton,
        width = maxWidth,
        height = height,
        format = imageFormat,
        resize = resize,
        focalPoint = focalPoint,
        successContent = {
            successContent?.invoke(this)
        }
    )
}

@Composable
private fun BoxWithConstraintsScope.LottieView(url: String) {
    // The composition is fetched from the URL and remembered across recompositions; nothing is
    // drawn until loading finishes, so meanwhile only the background shows.
    val composition = rememberLottieComposition(LottieCompositionSpec.Url(url))
    if (composition.isComplete) {
        LottieAnimation(
            composition = composition.value,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            iterations = LottieConstants.IterateForever
        )
    }
}

@Composable
fun ZoomableContentImageView(
    modifier: Modifier = Modifier,
    zIndex: MutableState<Float>,
    aspect: Float?,
    showSkeleton: Boolean = true,
    resize: ImageProcessorManager.Resize = ImageProcessorManager.Resize.Crop,
    image: ContentImage,
    contentDescription: String,
    colorFilter: ColorFilter? = null,
    backgroundColor: Color = AppColor.sand20,
    successContent: (@Composable BoxWithConstraintsScope.() -> Unit)? = null
) {

    // The target never changes, so this stays at 1 and serves as the value scale returns to when a
    // gesture ends.
    val scaleDefault by animateFloatAsState(
        targetValue = 1f, label = "scaleDefault"
    )

    // Scale compounds across gesture events: pinch steps of 1.5 and then 1.2 leave it at 1.8.
    var scale = remember { mutableFloatStateOf(1f) }
    var offset = remember {
        mutableStateOf(
            Offset.Zero
        )
    }

    // Rotation reported by the gesture is ignored; only zoom and pan are kept.
    val state = rememberTransformableState { zoomChange, offsetChange, rotationChange ->
        scale.floatValue *= zoomChange
        offset.value += offsetChange
        // Lift the image above its neighbours while it is being transformed
        zIndex.value = 2f
    }

    // The z-index is read from the shared state on each recomposition, so raising it during a
    // gesture draws this image over its siblings until the completion callback drops it back to 0.
    ContentImageView(
        modifier = modifier
            .zIndex(zIndex.value)
            .transformableCustom(state, onGestureCompleted = {
                scale.floatValue = scaleDefault
                offset.value = Offset.Zero
                zIndex.value = 0f
            })
            .graphicsLayer {
                // Only the drawn scale is clamped: a stored 0.6 draws at 1, so the image never
                // shrinks below its slot, while the offset is applied unclamped.
                scaleX = max(scale.floatValue, 1f)
                scaleY = max(scale.floatValue, 1f)
                translationX = offset.value.x
                translationY = offset.value.y
            },
        aspect = aspect,
        showSkeleton = showSkeleton,
        resize = resize,
        image = image,
        contentDescription = contentDescription,
        colorFilter = colorFilter,
        backgroundColor = backgroundColor,
        successContent = successContent
    )

}


/**
 * Height is the width divided by the ratio, e.g. 1080 / 0.75 = 1440.0; a null ratio gives null.
 */
private fun Double.calcHeight(aspect: Float?): Double? {
    return aspect?.let { this / it }
}
