/*
 * Shows a remote image over a background colour, with a skeleton while it loads, a broken-image
 * icon when it fails and optional caller content once it succeeds. Both `AsyncImageView` overloads
 * build an `ImageUrl` and check Coil's memory cache for an earlier copy. They then pass everything
 * to `imageRequest` and draw `Overlay` on top of the image. Each call site keeps `retryHash` and
 * `asyncImageState` in `remember`. A timeout bumps the hash to reload, other errors switch the
 * state to Error, and a cache hit suppresses the skeleton.
 */
package com.calsanix.ui.views.reusable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.Coil
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.memory.MemoryCache
import coil.request.ImageRequest
import com.calsanix.R
import com.calsanix.domain.model.FocalPoint
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.managers.ImageUrl
import com.calsanix.managers.snackbar.CloudFlareImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.modifiers.skeleton
import java.net.SocketTimeoutException

/**
 * Media overload; the processed URL comes from `CloudFlareImageProcessorManager`, and `media.url`
 * is used for the emptiness checks and as the cache-key fallback.
 */
@Composable
fun AsyncImageView(
    media: Media,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    backgroundColor: Color = AppColor.sand40,
    loadingColor: Color = backgroundColor,
    showSkeleton: Boolean = true,
    width: Double = 640.0,
    height: Double? = null,
    quality: Float? = null,
    format: ImageProcessorManager.Format = ImageProcessorManager.Format.JPG,
    resize: ImageProcessorManager.Resize = ImageProcessorManager.Resize.Pad,
    focalPoint: FocalPoint = FocalPoint.center,
    anchorPositionMode: ImageProcessorManager.AnchorPositionMode? = null,
    tag: String? = null,
    useParameterizedUrl: Boolean = true,
    successContent: (@Composable BoxWithConstraintsScope.() -> Unit)? = null
) {
    // When parameterization is off, the raw URL serves as both request URL and cache key, so the
    // value is never null on that path.
    val parameterizedUrl: ImageUrl? = if (useParameterizedUrl) {
        CloudFlareImageProcessorManager.getParameterizedImageUrl(
            media = media,
            imageWidth = width,
            imageHeight = height,
            imageAspect = quality,
            format = format,
            resize = resize,
            focalPoint = focalPoint,
            backgroundHexColor = tag,
            anchor = anchorPositionMode
        )
    } else {
        ImageUrl(url = media.url, cacheKey = media.url)
    }
    val context = LocalContext.current
    // A null `parameterizedUrl` falls back to the raw URL, so the cache lookup below always has a
    // key.
    val cacheKey = parameterizedUrl?.cacheKey ?: media.url
    // True only when a processed URL exists and Coil's memory cache already holds a bitmap under
    // `cacheKey`; that bitmap then serves as the placeholder, and the skeleton stays hidden.
    val hasPlaceHolder =
        parameterizedUrl != null &&
            coil.Coil
                .imageLoader(context)
                .memoryCache
                ?.get(MemoryCache.Key(cacheKey)) != null

    // Counter passed into the request; it starts at 0 and is kept across recompositions.
    var retryHash by remember { mutableIntStateOf(0) }
    // The else branch in `onState` ignores Coil's Empty and Loading states, so after the first
    // result this value only ever moves to Error or Success.
    var asyncImageState by remember { mutableStateOf(AsyncImageState.Loading) }

    // The background shows through while loading and around the image when `contentScale` leaves
    // empty space.
    BoxWithConstraints(
        modifier =
            modifier.background(backgroundColor),
    ) {
        // Skeleton rule, for example: with `showSkeleton` true, no cache hit and state Loading,
        // the skeleton is drawn. With an empty URL it stays drawn indefinitely, because an error
        // on an empty URL never sets Error.
        AsyncImage(
            model =
                imageRequest(
                    context = context,
                    url = media.url,
                    parameterizedUrl = parameterizedUrl,
                    retryHash = retryHash,
                    hasPlaceHolder = hasPlaceHolder,
                    cacheKey = cacheKey,
                ),
            contentDescription = contentDescription,
            modifier =
                Modifier
                    .fillMaxSize()
                    .skeleton(
                        isLoading =
                            (
                                asyncImageState == AsyncImageState.Loading ||
                                    media.url.isEmpty()
                            ) &&
                                showSkeleton &&
                                !hasPlaceHolder,
                        color = loadingColor,
                    ),
            onState = {
                when (it) {
                    is AsyncImagePainter.State.Error -> {
                        // A timeout leaves the state as it is, so the skeleton or placeholder
                        // remains while the changed request loads again.
                        if (it.result.throwable is SocketTimeoutException) {
                            // A new retry hash changes the request, which reloads the image
                            retryHash += 1
                        } else if (media.url.isNotEmpty()) {
                            // With an empty URL the request has null data, so Coil reports an
                            // error; skipping this line keeps the skeleton instead of the
                            // broken-image icon.
                            asyncImageState = AsyncImageState.Error
                        }
                    }

                    is AsyncImagePainter.State.Success -> {
                        // Success is what lets `Overlay` render `successContent`.
                        asyncImageState = AsyncImageState.Success
                    }

                    else -> {}
                }
            },
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
        )

        // Declared after `AsyncImage`, so the icon or success content is drawn above the image
        // inside the same box.
        Overlay(asyncImageState, media.url, successContent)
    }
}

/**
 * String overload with the same flow; the processed URL comes from `ImageProcessorManager` using
 * the plain string.
 */
@Composable
fun AsyncImageView(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    backgroundColor: Color = AppColor.sand40,
    loadingColor: Color = backgroundColor,
    showSkeleton: Boolean = true,
    width: Double = 640.0,
    height: Double? = null,
    quality: Float? = null,
    format: ImageProcessorManager.Format = ImageProcessorManager.Format.JPG,
    resize: ImageProcessorManager.Resize = ImageProcessorManager.Resize.Pad,
    focalPoint: FocalPoint = FocalPoint.center,
    anchorPositionMode: ImageProcessorManager.AnchorPositionMode? = null,
    tag: String? = null,
    useParameterizedUrl: Boolean = true,
    successContent: (@Composable BoxWithConstraintsScope.() -> Unit)? = null
) {
    // A null result means there is no processed URL; the request then gets null data and fails.
    val parameterizedUrl: ImageUrl? = if (useParameterizedUrl) {
        ImageProcessorManager.getParameterizedImageUrl(
            imageUrl = url,
            imageWidth = width,
            imageHeight = height,
            imageAspect = quality,
            format = format,
            resize = resize,
            focalPoint = focalPoint,
            backgroundHexColor = tag,
            anchor = anchorPositionMode
        )
    } else {
        ImageUrl(url = url, cacheKey = url)
    }
    val context = LocalContext.current
    // Same fallback as the Media overload: without a processed URL, the raw string is the cache
    // key.
    val cacheKey = parameterizedUrl?.cacheKey ?: url
    val hasPlaceHolder =
        parameterizedUrl != null &&
            coil.Coil
                .imageLoader(context)
                .memoryCache
                ?.get(MemoryCache.Key(cacheKey)) != null

    var retryHash by remember { mutableIntStateOf(0) }
    var asyncImageState by remember { mutableStateOf(AsyncImageState.Loading) }

    BoxWithConstraints(
        modifier =
            modifier.background(backgroundColor),
    ) {
        AsyncImage(
            model =
                imageRequest(
                    context = context,
                    url = url,
                    parameterizedUrl = parameterizedUrl,
                    retryHash = retryHash,
                    hasPlaceHolder = hasPlaceHolder,
                    cacheKey = cacheKey,
                ),
            contentDescription = contentDescription,
            modifier =
                Modifier
                    .fillMaxSize()
                    .skeleton(
                        isLoading =
                            (
                                asyncImageState == AsyncImageState.Loading ||
                                    url.isEmpty()
                            ) &&
                                showSkeleton &&
                                !hasPlaceHolder,
                        color = loadingColor,
                    ),
            onState = {
                when (it) {
                    is AsyncImagePainter.State.Error -> {
                        // Timeouts reload by changing the request rather than showing an error.
                        if (it.result.throwable is SocketTimeoutException) {
                            // A new retry hash changes the request, which reloads the image
                            retryHash += 1
                        } else if (url.isNotEmpty()) {
                            // An empty URL never reaches Error, so its skeleton persists.
                            asyncImageState = AsyncImageState.Error
                        }
                    }

                    is AsyncImagePainter.State.Success -> {
                        asyncImageState = AsyncImageState.Success
                    }

                    else -> {}
                }
            },
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
        )

        Overlay(asyncImageState, url, successContent)
    }
}

/**
 * Draws on top of the image: the broken-image icon centred for a failed non-empty URL, or the
 * caller's content after success, otherwise nothing.
 */
@Composable
private fun BoxWithConstraintsScope.Overlay(
    asyncImageState: AsyncImageState,
    url: String,
    successContent: (@Composable BoxWithConstraintsScope.() -> Unit)?,
) {
    if (asyncImageState == AsyncImageState.Error && url.isNotEmpty()) {
        Icon(
            painter = painterResource(R.drawable.cw_ic_broken_image_24),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            tint = AppColor.brown80,
        )
    } else if (asyncImageState == AsyncImageState.Success) {
        // Invoked with this `BoxWithConstraintsScope`, so the caller's content can read the box's
        // constraints and align itself.
        successContent?.invoke(this)
    }
}

/**
 * Builds the Coil request: what to load, which memory-cache key to store it under and which cached
 * bitmap to show meanwhile.
 */
private fun imageRequest(
    context: Context,
    url: String,
    parameterizedUrl: ImageUrl?,
    retryHash: Int,
    hasPlaceHolder: Boolean,
    cacheKey: String,
): ImageRequest {
    return ImageRequest
        .Builder(context)
        .data(if (url.isEmpty() || parameterizedUrl == null) {
            null
        } else {
            parameterizedUrl.url
        })
        .crossfade(true)
        .setParameter(
            key = "retry_hash",
            value = retryHash,
            memoryCacheKey = null,
        ).memoryCacheKey(
            if (url.isEmpty()) {
                null
            } else if (!hasPlaceHolder) {
                cacheKey
            } else {
                parameterizedUrl?.url
            },
        )
        .placeholderMemoryCacheKey(
            if (url.isEmpty()) {
                null
            } else {
                cacheKey
            },
        )
        .build()
}
