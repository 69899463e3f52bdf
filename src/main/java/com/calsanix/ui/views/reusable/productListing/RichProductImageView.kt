/*
 * Draws a product tile's image area: a swipeable pager or a single image when media exists,
 * otherwise a no-image placeholder. On top of it sit a variants view, a favorite button and a
 * bottom row with availability and commercial labels, all shown only once loading ends.
 * RichProductImageView chooses between the pager path and RichProductWithNoImageView. It hands its
 * pager state to ImageView, so page changes flow back into the current media passed to the
 * labeling view. FavoriteButton keeps its own remembered icon, tint and animation state, which is
 * reset when the product id changes and otherwise driven by isFavorite. The ConstraintLayoutScope
 * overload only adds constraints and a background before delegating.
 */
package com.calsanix.ui.views.reusable.productListing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.ImageType
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.MediaType
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.product.AvailabilityLabel
import com.calsanix.domain.model.product.AvailabilityLabelColor
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.product.ProductVariantInfo
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.noRippleClickable
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader3
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.abs

/**
 * Picks the layout by whether media is empty. Both branches build the same overlays from the same
 * arguments, so a change to one overlay usually has to be made in RichProductWithNoImageView as
 * well.
 */
@Composable
fun RichProductImageView(
    modifier: Modifier,
    isLoading: Boolean,
    media: ImmutableList<Media>,
    contentDescription: String,
    allowImageSwipe: Boolean,
    availabilityLabel: AvailabilityLabel?,
    labeling: List<ProductLabel>,
    hideLabels: Boolean = false,
    variantInfo: ProductVariantInfo?,
    variants: ImmutableList<ListingVariant>,
    productName: String,
    isFavorite: Boolean?,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    toggleFavorite: (() -> Unit)?,
    onSwipe: () -> Unit,
    alwaysShowAllLabellings: Boolean = false
) {
    BoxWithConstraints(
        modifier = modifier,
    ) {
        // An empty list goes to the placeholder view, which never indexes media. The else branch
        // needs at least one item, because it reads media[0] straight away.
        if (media.isEmpty()) {
            RichProductWithNoImageView(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = AppColor.packTile),
                isLoading = isLoading,
                availabilityLabel = availabilityLabel,
                labeling = labeling,
                hideLabels = hideLabels,
                variantInfo = variantInfo,
                variants = variants,
                productName = productName,
                isFavorite = isFavorite,
                navigateToEnergyLabel = navigateToEnergyLabel,
                toggleFavorite = toggleFavorite,
                alwaysShowAllLabellings = alwaysShowAllLabellings,
            )
        } else {
            // pageCount is a lambda, so the pager reads the list size each time it asks instead of
            // a value captured once.
            val pageCount = { media.size }
            val pagerState = rememberPagerState(pageCount = pageCount)
            // currentIndex starts at 0 to match the pager's first page. Because of that, the
            // effect below does nothing on first composition and onSwipe is not called for the
            // initial display.
            val currentIndex = remember { mutableIntStateOf(0) }
            val currentMedia = remember { mutableStateOf(media[currentIndex.intValue]) }
            // Keyed on currentPage, this effect restarts on each page change. Example: swiping
            // from page 0 to page 2 sets currentIndex to 2, swaps currentMedia to media[2] and
            // calls onSwipe once. A recomposition that leaves the page at 2 does not restart it.
            LaunchedEffect(pagerState.currentPage) {
                // Keep the shown media in sync with the pager and report swipes
                if (currentIndex.intValue != pagerState.currentPage) {
                    currentIndex.intValue = pagerState.currentPage
                    currentMedia.value = media[pagerState.currentPage]
                    onSwipe()
                }
            }

            ImageView(
                media = media,
                contentDescription = contentDescription,
                isLoading = isLoading,
                allowImageSwipe = allowImageSwipe,
                pagerState = pagerState
            )

            // While isLoading is true, only the image is composed. The variants view, favorite
            // button and label row appear once it turns false.
            if (!isLoading) {
                VariantsView(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp)
                        .align(Alignment.TopStart),
                    info = variantInfo,
                    variants = variants
                )

                // The id joins the product name with the first variant's sku, for example
                // "Lamp_A1". With no variants the null sku is written out as text, giving
                // "Lamp_null". FavoriteButton resets its icon state whenever this string changes.
                FavoriteButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    productName = productName,
                    isFavorite = isFavorite,
                    id = "${productName}_${variants.firstOrNull()?.sku}",
                    onToggle = toggleFavorite
                )

                // The weighted Spacer takes all free width, so the availability label stays at the
                // start and the labeling view is pushed to the end of the row.
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                        .align(Alignment.BottomStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    availabilityLabel?.let {
                        AvailabilityLabel(label = it)
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // currentMedia.value is read here, so this view recomposes with the media of
                    // whichever page the pager currently shows.
                    CommercialLabelingImageView(
                        modifier = Modifier
                            .defaultMinSize(minWidth = 20.dp)
                            .padding(start = 8.dp),
                        labellings = labeling,
                        navigateToEnergyLabel = navigateToEnergyLabel,
                        currentMedia = currentMedia.value,
                        hidePackShotLabels = hideLabels,
                        alwaysShowAllLabellings = alwaysShowAllLabellings,
                        hasAvailabilityLabel = availabilityLabel != null
                    )
                }
            }
        }
    }
}

/**
 * Places the image view across the full width of a ConstraintLayout at a fixed aspect ratio. It
 * leaves hideLabels and alwaysShowAllLabellings at their false defaults.
 */
@Composable
fun ConstraintLayoutScope.RichProductImageView(
    isLoading: Boolean,
    media: ImmutableList<Media>,
    contentDescription: String,
    allowImageSwipe: Boolean,
    availabilityLabel: AvailabilityLabel?,
    labeling: List<ProductLabel>,
    variantInfo: ProductVariantInfo?,
    variants: ImmutableList<ListingVariant>,
    productName: String,
    isFavorite: Boolean?,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    toggleFavorite: (() -> Unit)?,
    onSwipe: () -> Unit
) {
    val image = createRef()
    RichProductImageView(
        modifier = Modifier
            .constrainAs(image) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                width = Dimension.matchParent
                // The ratio is width to height, so the box is taller than it is wide: a 354 px
                // width gives a 454 px height.
                height = Dimension.ratio("177:227")
            }
            .background(color = AppColor.sand20),
        isLoading = isLoading,
        media = media,
        contentDescription = contentDescription,
        allowImageSwipe = allowImageSwipe,
        availabilityLabel = availabilityLabel,
        labeling = labeling,
        variantInfo = variantInfo,
        variants = variants,
        productName = productName,
        isFavorite = isFavorite,
        navigateToEnergyLabel = navigateToEnergyLabel,
        toggleFavorite = toggleFavorite,
        onSwipe = onSwipe
    )
}

/**
 * Renders the availability text in upper case on a background color chosen per
 * AvailabilityLabelColor value, and hides it from accessibility services.
 */
@Composable
private fun AvailabilityLabel(
    label: AvailabilityLabel,
) {
    // Modifier order shapes the chip. The vertical 2 dp padding lies outside the colored
    // background and the horizontal 4 dp padding inside it. The text is then held to 16 dp height
    // and centered vertically within it.
    Text(
        text = label.label.uppercase(),
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // Hides the item from accessibility
                invisibleToUser()
            }
            .padding(vertical = 2.dp)
            .background(color = when (label.color) {
                AvailabilityLabelColor.Green -> AppColor.availabilityLabelGreen
                AvailabilityLabelColor.Yellow -> AppColor.availabilityLabelYellow
                AvailabilityLabelColor.Red -> AppColor.availabilityLabelRed
            })
            .padding(horizontal = 4.dp)
            .height(16.dp)
            .wrapContentHeight(align = Alignment.CenterVertically),
        color = AppColor.brown70,
        textAlign = TextAlign.Center,
        style = subHeader3,
    )
}

/**
 * Shows nothing unless both isFavorite and onToggle are non-null. The icon and tint live in
 * remembered state rather than being derived from isFavorite directly. This lets a change to
 * favorite play a heart animation first and only then show the filled icon.
 */
@Composable
private fun FavoriteButton(
    modifier: Modifier,
    productName: String,
    isFavorite: Boolean?,
    id: String,
    onToggle: (() -> Unit)?
) {
    if (isFavorite != null && onToggle != null) {
        // previousId and previousIsFavorite record the last values handled by the effects below,
        // so each effect can tell a real change from a restart with the same value.
        val previousId = remember {
            mutableStateOf(id)
        }
        val previousIsFavorite = remember {
            mutableStateOf(isFavorite)
        }
        val iconId = remember {
            mutableIntStateOf(if (isFavorite) R.drawable.symbol_heart_filled else R.drawable.symbol_heart)
        }
        val iconTint = remember {
            mutableStateOf(if (isFavorite) AppColor.brown80 else AppColor.brown60)
        }
        val showAnimation = remember {
            mutableStateOf(false)
        }
        // The click label names the action a tap will take: unfavorite when the product is already
        // a favorite, favorite otherwise.
        val contentDescriptionText = if (isFavorite)
            stringResource(R.string.unfavoriteProductContentDescription, productName)
        else
            stringResource(R.string.favoriteProductContentDescription, productName)
        Box(
            modifier = modifier
                .size(48.dp)
                .noRippleClickable(
                    onClickLabel = contentDescriptionText,
                    role = Role.Button,
                    onClick = onToggle,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // On a product change, the state is rebuilt from the new isFavorite without any
            // animation. previousIsFavorite is updated here too, so the isFavorite effect sees no
            // change and does not animate a value that merely belongs to the new product.
            LaunchedEffect(key1 = id) {
                // React to product changes
                if (previousId.value != id) {
                    previousId.value = id
                    previousIsFavorite.value = isFavorite
                    iconId.intValue = if (isFavorite) R.drawable.symbol_heart_filled else R.drawable.symbol_heart
                    iconTint.value = if (isFavorite) AppColor.brown80 else AppColor.brown60
                    showAnimation.value = false
                }
            }
            // Going from false to true starts the animation while the icon is still unfilled.
            // Going from true to false stops any running animation and shows the unfilled icon at
            // once.
            LaunchedEffect(key1 = isFavorite) {
                // Skip first time after product change
                if (isFavorite != previousIsFavorite.value) {
                    previousIsFavorite.value = isFavorite

                    // Only handle the "filled icon" animation
                    if (previousIsFavorite.value) {
                        showAnimation.value = true
                    } else {
                        // Hide the animation and set the unfilled icon for all other cases
                        showAnimation.value = false
                        iconId.intValue = R.drawable.symbol_heart
                        iconTint.value = AppColor.brown60
                    }
                }
            }

            // The icon has no content description because the surrounding Box carries the click
            // label for the action.
            Icon(
                modifier = Modifier
                    .padding(10.dp)
                    .background(color = AppColor.sand10, shape = RoundedCornerShape(size = 2.dp))
                    .align(alignment = Alignment.TopEnd)
                    .padding(6.dp)
                    .size(18.dp),
                painter = painterResource(id = iconId.intValue),
                contentDescription = null,
                tint = iconTint.value
            )

            // The Lottie state is only remembered while showAnimation is true. When it turns
            // false, this block leaves composition and its state is dropped, so the next favorite
            // plays again from the start.
            if (showAnimation.value) {
                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_heart_white))
                val lottieAnimatable = animateLottieCompositionAsState(
                    composition = composition.value,
                    iterations = 1,
                )

                // Keyed on progress, this effect relaunches as progress advances and acts only
                // once progress reaches 1. Example: at 0.5 nothing happens; at 1.0 the icon
                // becomes the filled heart in brown80 and the animation block is removed.
                LaunchedEffect(key1 = lottieAnimatable.value) {
                    if (lottieAnimatable.value >= 1f) {
                        // Set the filled heart icon
                        iconId.intValue = R.drawable.symbol_heart_filled
                        iconTint.value = AppColor.brown80
                        showAnimation.value = false
                    }
                }

                LottieAnimation(
                    composition = composition.value,
                    progress = { lottieAnimatable.value },
                    modifier = Modifier
                        .padding(16.dp)
                        .size(18.dp),
                )
            }
        }
    }
}


/**
 * Draws the media into the constraint box. With swiping on, the current page requests an image
 * sized to the box's measured pixels. With swiping off, only the first item is shown, at a fixed
 * width of 480 and with no height given.
 */
@Composable
private fun BoxWithConstraintsScope.ImageView(
    media: ImmutableList<Media>,
    contentDescription: String,
    isLoading: Boolean,
    allowImageSwipe: Boolean,
    pagerState: PagerState
) {
    // maxWidth and maxHeight come from the enclosing BoxWithConstraints and are converted from dp
    // to pixels for the image request.
    val imageWidth = maxWidth.dpToPx().toDouble()
    val imageHeight = maxHeight.dpToPx().toDouble()
    // Empty media draws nothing here. The caller routes that case to the placeholder view before
    // reaching this function.
    if (media.isNotEmpty()) {
        if (allowImageSwipe) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.align(Alignment.Center)
            ) { page ->
                // Don't load images outside current page
                if (abs(pagerState.currentPage - page) > 0) {
                    // Every page other than the current one fills its slot with a skeleton in the
                    // tile color. A page's image request only starts once that page becomes
                    // current.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .skeleton(true, AppColor.packTile)
                    )
                } else {
                    // Alpha 0 while loading keeps the image in the layout but invisible, so the
                    // tile keeps its size until loading ends.
                    AsyncImageView(
                        media = media[page],
                        contentDescription = contentDescription,
                        contentScale = ContentScale.Crop,
                        alpha = if (isLoading) 0f else 1f,
                        loadingColor = AppColor.packTile,
                        width = imageWidth,
                        height = imageHeight,
                        resize = ImageProcessorManager.Resize.Crop,
                        format = ImageProcessorManager.Format.PNG
                    )
                }
            }
        } else {
            // Further media items are ignored when swiping is off.
            AsyncImageView(
                media = media.first(),
                contentDescription = contentDescription,
                contentScale = ContentScale.Crop,
                alpha = if (isLoading) 0f else 1f,
                loadingColor = AppColor.packTile,
                width = 480.0,
                height = null,
                resize = ImageProcessorManager.Resize.Crop,
                format = ImageProcessorManager.Format.PNG
            )
        }
    }
}

/**
 * Placeholder tile for products without media: a centered no-image icon with the same overlays as
 * the media path, also hidden while loading.
 */
@Composable
fun RichProductWithNoImageView(
    modifier: Modifier,
    isLoading: Boolean,
    availabilityLabel: AvailabilityLabel?,
    labeling: List<ProductLabel>,
    hideLabels: Boolean = false,
    variantInfo: ProductVariantInfo?,
    variants: ImmutableList<ListingVariant>,
    productName: String,
    isFavorite: Boolean?,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    toggleFavorite: (() -> Unit)?,
    alwaysShowAllLabellings: Boolean = false,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(id = R.drawable.image_no_image_available),
            contentDescription = null,
            modifier = Modifier.align(alignment = Alignment.Center),
            tint = AppColor.brown80
        )

        if (!isLoading) {
            VariantsView(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .align(Alignment.TopStart),
                info = variantInfo,
                variants = variants
            )

            // The id follows the same productName_sku pattern as the media path, so FavoriteButton
            // resets on the same product changes.
            FavoriteButton(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                productName = productName,
                isFavorite = isFavorite,
                id = "${productName}_${variants.firstOrNull()?.sku}",
                onToggle = toggleFavorite
            )

            Row(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                    .align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                availabilityLabel?.let {
                    AvailabilityLabel(label = it)
                }
                Spacer(modifier = Modifier.weight(1f))
                // With no media there is no page to follow, so a fixed Media of image and
                // pack-shot type is passed as the current media.
                CommercialLabelingImageView(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 20.dp)
                        .padding(start = 8.dp),
                    labellings = labeling,
                    navigateToEnergyLabel = navigateToEnergyLabel,
                    currentMedia = Media(MediaType.Image, "", "", 0, 0, ImageType.PackShot, null),
                    hidePackShotLabels = hideLabels,
                    hasAvailabilityLabel = availabilityLabel != null,
                    alwaysShowAllLabellings = alwaysShowAllLabellings
                )
            }
        }
    }
}
