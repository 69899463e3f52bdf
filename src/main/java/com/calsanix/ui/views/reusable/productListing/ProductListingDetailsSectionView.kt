/*
 * Renders the details part of a product listing tile: a weighted left column with an optional
 * brand line, the product name and the price section, plus a basket button on the right.
 * ProductListingDetailsSectionView decides whether the brand line appears. It then passes the same
 * isLoading and contrast values to every child, so all of them switch between skeleton
 * placeholders and real content together. The navigation and basket callbacks come from the
 * caller, and the price section's three callbacks are wrapped to pick a fixed info sheet type or
 * open the eco part screen. The basket button's top offset depends on whether the brand line is
 * shown.
 */
package com.calsanix.ui.views.reusable.productListing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.core.extensions.nullIfBlank
import com.calsanix.core.extensions.string
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.extensions.accessibility
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.global.theme.subHeader3
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.reusable.variantPicker.ProductBasketButton
import kotlin.random.Random
import kotlinx.coroutines.flow.StateFlow

/**
 * Wraps ProductBasketButton so that a plain skeleton block takes its place while loading. The Box
 * only applies the caller's modifier and top-start alignment, and every other argument is passed
 * on unchanged.
 */
@Composable
private fun BasketButton(
    modifier: Modifier = Modifier,
    product: ListingProduct,
    variant: ListingVariant,
    isLoading: Boolean,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (ListingVariant) -> Unit,
    navigateToVariantPicker: (ListingProduct, ListingVariant) -> Unit,
    foregroundAppearance: ContentTextContrast
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (isLoading) {
            // Uses the same 22 by 20 dp size that the caller gives the Box, so the placeholder and
            // the real button fill the same area.
            Spacer(
                modifier = Modifier
                    .size(width = 22.dp, height = 20.dp)
                    .skeleton(true, AppColor.sand20)
            )
        } else {
            ProductBasketButton(
                product,
                variant,
                basketStateFlow,
                addToBasket,
                navigateToVariantPicker,
                foregroundAppearance
            )
        }
    }
}

/**
 * Text is tinted brown70 on Dark contrast and sand40 otherwise. Unlike the name label, it is
 * marked invisibleToUser, so screen readers skip the brand line.
 */
@Composable
private fun BrandLabel(
    isLoading: Boolean,
    brandName: String?,
    modifier: Modifier = Modifier,
    foregroundAppearance: ContentTextContrast
) {
    val text = if (isLoading) {
        // Random placeholder text gives the skeleton modifier some content to size itself against
        // while loading.
        Random.string(10, 20)
    } else {
        // A null brand becomes a single space, so the line keeps its text height. A blank but
        // non-null name is uppercased and shown as is.
        brandName?.uppercase() ?: " "
    }
    Text(
        text = text,
        modifier = modifier.then(
            Modifier
                .skeleton(isLoading, AppColor.sand20)
                .semantics { invisibleToUser() }
        ),
        maxLines = 1,
        style = subHeader3,
        color = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown70 else AppColor.sand40
    )
}

/**
 * Start-aligned name of up to two lines, tinted brown80 on Dark contrast and sand40 otherwise,
 * with the same random-text skeleton as the brand line while loading.
 */
@Composable
private fun NameLabel(
    isLoading: Boolean,
    name: String,
    modifier: Modifier = Modifier,
    foregroundAppearance: ContentTextContrast
) {
    val text = if (isLoading) {
        Random.string(10, 20)
    } else {
        name
    }
    Text(
        text = text,
        modifier = modifier.then(
            Modifier.skeleton(isLoading, AppColor.sand20)
        ),
        textAlign = TextAlign.Start,
        maxLines = 2,
        style = petiteHeadline,
        color = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown80 else AppColor.sand40
    )
}

@Composable
fun ProductListingDetailsSectionView(
    isLoading: Boolean,
    product: ListingProduct,
    foregroundAppearance: ContentTextContrast,
    name: String,
    variant: ListingVariant,
    showBrand: Boolean = false,
    navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit,
    navigateToInfoSheet: (type: InfoSheetType, slug: String?, optTitle: String?) -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (ListingVariant) -> Unit,
    navigateToVariantPicker: (ListingProduct, ListingVariant) -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        // When showBrand is false the result is still true, so the brand line always shows. When
        // showBrand is true, the line shows only if nullIfBlank returns a non-null brand name.
        val showBrandLabel =
            if (showBrand) product.brand?.name?.nullIfBlank() != null
            else true

        Column(
            modifier = Modifier.weight(1f)
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            if (showBrandLabel) {
                BrandLabel(
                    isLoading = isLoading,
                    brandName = product.brand?.name,
                    foregroundAppearance = foregroundAppearance
                )
                // This gap belongs to the brand line, so hiding the brand also removes its
                // spacing.
                Spacer(modifier = Modifier.height(4.dp))
            }
            NameLabel(
                isLoading = isLoading,
                name = name,
                foregroundAppearance = foregroundAppearance
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Arguments are positional. The energy label is the first EnergyClassProductLabel in
            // the variant's labellings, or null if there is none. Html sheets receive a slug and a
            // title, while ProductData sheets receive only a slug.
            ListingPriceSectionView(
                variant.pricing,
                isLoading,
                product.additionalShippingInfo,
                foregroundAppearance,
                variant.labellings
                    .filterIsInstance<ProductLabel.EnergyClassProductLabel>()
                    .firstOrNull(),
                { slug, title ->
                    navigateToInfoSheet(InfoSheetType.Html, slug, title)
                },
                { slug ->
                    navigateToInfoSheet(InfoSheetType.ProductData, slug, null)
                },
                {
                    navigateToProductEcoPartInformation(product, variant)
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The top padding shifts with showBrandLabel, so the icon moves down together with the
        // text column when the brand line is present.
        BasketButton(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = calcBasketIconTopPadding(showBrandLabel),
                    end = 8.dp
                )
                .size(width = 22.dp, height = 20.dp)
                .align(Alignment.Top),
            product = product,
            variant = variant,
            isLoading = isLoading,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            navigateToVariantPicker = navigateToVariantPicker,
            foregroundAppearance = foregroundAppearance
        )
    }

}

/**
 * Worked values: when the brand line is shown, 10 + 26 gives 36 dp; otherwise it gives 26 dp. The
 * result then passes through accessibility() before it is used as padding.
 */
private fun calcBasketIconTopPadding(showBrand: Boolean): Dp =
    ((if (showBrand) 10 else 0) + 26).dp.accessibility()
