/*
 * Builds the screen-reader semantics for a product listing cell: one spoken description, plus
 * custom accessibility actions that stand in for the cell's buttons.
 * createProductListingCellAccessibilityModifier computes the description and the actions, then
 * installs both on a single semantics node. createCustomActions calls one helper per action in a
 * fixed order, and each helper appends to one shared mutable list. The open-product and favorite
 * actions are always present. The variant-picker, add-to-basket, eco-part, data-sheet and shipping
 * actions depend on the product and variant data. Everything is read when the modifier is built,
 * including the favorite state.
 */
package com.calsanix.ui.views.reusable.productListing

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.product.VariantType
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.tracking.Tracking
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Concatenates the product name, a variant part, the localized price text and the availability
 * label into one string. Only the product name is followed by a fixed space; any other spacing
 * comes from the parts themselves.
 */
fun createContentDescription(
    product: ListingProduct,
    variant: ListingVariant,
    context: Context,
): String {
    val productName = product.name
    val color = variant.color
    // A colored variant is described by the color sub-label resource plus the color name, and its
    // variantName is ignored. Otherwise variantName is used, or empty text when it is null.
    val variantName =
        if (color != null) {
            "${context.getString(R.string.product_card_layout_web_configurator_color_sub_label)} ${color.name} "
        } else {
            variant.variantName.orEmpty()
        }
    // The formatted unit price is passed as the format argument of the price label resource.
    val priceInformation =
        context.getString(R.string.product_card_layout_current_price_label, variant.pricing.unit.formatted)
    // A missing availability label, or a label with no text, contributes empty text.
    val availabilityLabel = variant.availabilityLabel?.label.orEmpty()

    // Example: product "Lamp" with color "Blue" yields "Lamp <color sub-label> Blue <price
    // text><availability>". The space before the price text comes from the color branch's trailing
    // space.
    return "$productName $variantName$priceInformation$availabilityLabel"
}

/**
 * The description and the action list are computed eagerly here, outside the semantics block, from
 * the arguments of this call. isFavorite is passed on as a read-only State.
 */
fun Modifier.createProductListingCellAccessibilityModifier(
    product: ListingProduct,
    variant: ListingVariant,
    isFavorite: MutableState<Boolean>,
    navigationParameters: ProductListingCellNavigationParameters,
    navigateToProduct: (ListingProduct, ListingVariant) -> Unit,
    addToBasket: (sku: String, tracking: ActionTrackingInformation) -> Unit,
    toggleFavorite: (favorite: IdentifiedFavorite) -> Unit,
    trackingItemListName: TrackingItemListName,
    categoryIdTracking: String?,
    contentTracking: ContentTracking?,
    screenTracking: ScreenTrackingInformation?,
    context: Context,
): Modifier {
    val contentDescription = createContentDescription(product, variant, context)

    val actions = createCustomActions(
        product,
        variant,
        isFavorite,
        navigationParameters,
        navigateToProduct,
        addToBasket,
        toggleFavorite,
        trackingItemListName,
        categoryIdTracking,
        contentTracking,
        screenTracking,
        context,
    )

    // clearAndSetSemantics discards the semantics of the cell's descendants. A screen reader
    // therefore meets the cell as one node carrying only this description and these actions.
    return clearAndSetSemantics {
        this.contentDescription = contentDescription
        this.customActions = actions
    }
}

/**
 * The order of the helper calls below is the order in which the actions appear to the user.
 */
private fun createCustomActions(
    product: ListingProduct,
    variant: ListingVariant,
    isFavorite: State<Boolean>,
    navigationParameters: ProductListingCellNavigationParameters,
    navigateToProduct: (ListingProduct, ListingVariant) -> Unit,
    addToBasket: (sku: String, ActionTrackingInformation) -> Unit,
    toggleFavorite: (favorite: IdentifiedFavorite) -> Unit,
    trackingItemListName: TrackingItemListName,
    categoryIdTracking: String?,
    contentTracking: ContentTracking?,
    screenTracking: ScreenTrackingInformation?,
    context: Context,
): ImmutableList<CustomAccessibilityAction> {
    // Shared accumulator that every helper appends to. Each helper either adds its action or
    // leaves the list unchanged.
    val customActions = mutableListOf<CustomAccessibilityAction>()

    createOpenProductAction(
        customActions = customActions,
        navigateToProduct = navigateToProduct,
        product = product,
        variant = variant,
        context = context,
    )

    createAddToBasketAndVariantPickerActions(
        product = product,
        customActions = customActions,
        screenTracking = screenTracking,
        contentTracking = contentTracking,
        trackingItemListName = trackingItemListName,
        categoryIdTracking = categoryIdTracking,
        variant = variant,
        navigationParameters = navigationParameters,
        addToBasket = addToBasket,
        context = context,
    )

    createFavoriteActions(
        variant = variant,
        product = product,
        screenTracking = screenTracking,
        contentTracking = contentTracking,
        trackingItemListName = trackingItemListName,
        categoryIdTracking = categoryIdTracking,
        isFavorite = isFavorite,
        customActions = customActions,
        toggleFavorite = toggleFavorite,
        context = context,
    )

    createEcoPartAction(
        customActions = customActions,
        navigateToProductEcoPartInformation = navigationParameters.navigateToProductEcoPartInformation,
        variant = variant,
        product = product,
        context = context,
    )

    createDataSheetAction(
        customActions = customActions,
        navigateToInfoSheet = navigationParameters.navigateToInfoSheet,
        variant = variant,
        context = context,
    )

    createShippingAction(
        customActions = customActions,
        navigateToInfoSheet = navigationParameters.navigateToInfoSheet,
        product = product,
        context = context,
    )

    // Copies the accumulated actions into an immutable list, as the semantics property expects.
    return customActions.toImmutableList()
}

/**
 * Always adds exactly one action, labelled with the localized "open" text followed by the product
 * name. Like every action in this file, the lambda returns true to report the action as handled.
 */
private fun createOpenProductAction(
    customActions: MutableList<CustomAccessibilityAction>,
    navigateToProduct: (ListingProduct, ListingVariant) -> Unit,
    product: ListingProduct,
    variant: ListingVariant,
    context: Context,
) {
    val actionOpenProductLabel =
        "${context.getString(R.string.product_card_layout_action_open_label)} ${product.name}"
    customActions.add(
        CustomAccessibilityAction(
            label = actionOpenProductLabel,
            action = {
                navigateToProduct.invoke(product, variant)
                true
            },
        ),
    )
}

/**
 * Added only when the product carries additional shipping info.
 */
private fun createShippingAction(
    customActions: MutableList<CustomAccessibilityAction>,
    navigateToInfoSheet: (InfoSheetType, url: String?, title: String?) -> Unit,
    product: ListingProduct,
    context: Context,
) {
    val shippingInfo = product.additionalShippingInfo
    if (shippingInfo != null) {
        val shippingInfoLabel =
            "${context.getString(R.string.product_card_layout_action_open_label)} ${shippingInfo.label}"
        customActions.add(
            CustomAccessibilityAction(
                label = shippingInfoLabel,
                action = {
                    navigateToInfoSheet(InfoSheetType.Html, shippingInfo.text, shippingInfo.title)
                    true
                },
            ),
        )
    }
}

/**
 * Offers an "open data sheet" action that uses the energy class label's URL as the data sheet
 * source.
 */
private fun createDataSheetAction(
    customActions: MutableList<CustomAccessibilityAction>,
    navigateToInfoSheet: (InfoSheetType, url: String?, title: String?) -> Unit,
    variant: ListingVariant,
    context: Context,
) {
    val openLabel = context.getString(R.string.product_card_layout_action_open_label)

    val dataSheetInfoLabel = "$openLabel ${context.getString(R.string.product_tab_layout_tab_data_sheet)}"

    // Each labelling becomes its URL when it is an energy class label, or null otherwise, and the
    // first mapped entry is taken. An empty labellings list gives null.
    val energyLabelLink =
        variant.labellings
            .map { productLabel ->
                when (productLabel) {
                    is ProductLabel.EnergyClassProductLabel -> productLabel.url
                    else -> null
                }
            }.firstOrNull()
    // Added only when a link was found. The link opens a ProductData info sheet with no title.
    if (energyLabelLink != null) {
        customActions.add(
            CustomAccessibilityAction(
                label = dataSheetInfoLabel,
                action = {
                    navigateToInfoSheet(InfoSheetType.ProductData, energyLabelLink, null)
                    true
                },
            ),
        )
    }
}

/**
 * Adds an "open eco part" action, which hands the product and variant to the eco-part navigation.
 */
private fun createEcoPartAction(
    customActions: MutableList<CustomAccessibilityAction>,
    navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit,
    variant: ListingVariant,
    product: ListingProduct,
    context: Context,
) {
    val openLabel = context.getString(R.string.product_card_layout_action_open_label)
    val ecoPartActionLabel =
        "$openLabel ${context.getString(R.string.product_card_layout_action_eco_part_label)}"

    // Added only when the variant's pricing has an eco charge. The label is built in every case.
    if (variant.pricing.ecoCharge != null) {
        customActions.add(
            CustomAccessibilityAction(
                label = ecoPartActionLabel,
                action = {
                    navigateToProductEcoPartInformation(product, variant)
                    true
                },
            ),
        )
    }
}

/**
 * Always adds exactly one favorite action, whose label depends on whether the variant is already a
 * favorite.
 */
private fun createFavoriteActions(
    variant: ListingVariant,
    product: ListingProduct,
    screenTracking: ScreenTrackingInformation?,
    contentTracking: ContentTracking?,
    trackingItemListName: TrackingItemListName,
    categoryIdTracking: String?,
    isFavorite: State<Boolean>,
    customActions: MutableList<CustomAccessibilityAction>,
    toggleFavorite: (favorite: IdentifiedFavorite) -> Unit,
    context: Context,
) {
    val addFavoriteActionLabel = context.getString(R.string.favorite_action_add_label)
    val removeFavoriteActionLabel = context.getString(R.string.favorite_action_remove_label)
    // The favorite is identified by the variant SKU and carries tracking information and the
    // product name. It is built once and shared by both branches below.
    val favorite =
        IdentifiedFavorite(
            id = variant.sku,
            favorite = Favorite.FavoriteProduct,
            trackingInfo =
            productListingCellActionTrackingInformation(
                screenTracking = screenTracking,
                contentTracking = contentTracking,
                itemListName = trackingItemListName,
                categoryId = categoryIdTracking,
            ),
            contentName = product.name,
        )
    // isFavorite is read once, while the actions are built. Both branches call toggleFavorite with
    // the same favorite and differ only in label. The label therefore changes only when the
    // actions are rebuilt after the state changes.
    customActions.add(
        if (isFavorite.value) {
            CustomAccessibilityAction(
                label = removeFavoriteActionLabel,
                action = {
                    toggleFavorite(favorite)
                    true
                },
            )
        } else {
            CustomAccessibilityAction(
                label = addFavoriteActionLabel,
                action = {
                    toggleFavorite(favorite)
                    true
                },
            )
        },
    )
}

/**
 * Adds up to two actions: a variant picker for products with several variants, and add to basket
 * for available variants.
 */
private fun createAddToBasketAndVariantPickerActions(
    product: ListingProduct,
    customActions: MutableList<CustomAccessibilityAction>,
    screenTracking: ScreenTrackingInformation?,
    contentTracking: ContentTracking?,
    trackingItemListName: TrackingItemListName,
    categoryIdTracking: String?,
    variant: ListingVariant,
    navigationParameters: ProductListingCellNavigationParameters,
    addToBasket: (sku: String, ActionTrackingInformation) -> Unit,
    context: Context,
) {
    val defaultAddToBasketActionLabel =
        context.getString(R.string.product_card_layout_web_configurator_add_to_cart_button)

    // Products whose variant type is Color get the color label. Any other type, or missing variant
    // info, gets the size label.
    val customizeColorVariantActionLabel = context.getString(
        if (product.variantInfo?.type == VariantType.Color) {
            R.string.product_card_layout_web_configurator_color_label
        } else {
            R.string.product_card_layout_web_configurator_size_label
        },
    )

    // Evaluated once, while the actions are built, not when the action is later invoked.
    val shouldDisplayActionAddToBasket = variant.availability.isAvailable()

    // Example: a product with 3 variants gets the picker action, while a product with 1 variant
    // gets none.
    if (product.variants.size > 1) {
        customActions.add(
            CustomAccessibilityAction(
                label = customizeColorVariantActionLabel,
                action = {
                    val productListingCellActionTrackingInformation =
                        productListingCellActionTrackingInformation(
                            screenTracking = screenTracking,
                            contentTracking = contentTracking,
                            itemListName = trackingItemListName,
                            categoryId = categoryIdTracking,
                        )

                    Tracking.productImpression(
                        product = product,
                        variant = variant,
                        screenName = productListingCellActionTrackingInformation.screenTitle,
                        screenClass = productListingCellActionTrackingInformation.screenType,
                        itemListName = trackingItemListName.overrideActionIfPossible(TrackingItemList.Action.Add2Cart),
                        categoryId = categoryIdTracking,
                        contentGroupName = contentTracking?.contentGroupName,
                        contentGroupID = contentTracking?.contentGroupId,
                        contentTypeID = contentTracking?.contentTypeId,
                        contentID = contentTracking?.contentId,
                    )

                    navigationParameters.navigateToVariantPicker.invoke(
                        product,
                        variant,
                        productListingCellActionTrackingInformation,
                    )
                    true
                },
            ),
        )
    }

    // Available variants get an add-to-basket action. It builds tracking information when invoked
    // and passes it with the variant SKU to addToBasket.
    if (shouldDisplayActionAddToBasket) {
        customActions.add(
            CustomAccessibilityAction(
                label = defaultAddToBasketActionLabel,
                action = {
                    val productListingCellActionTrackingInformation =
                        productListingCellActionTrackingInformation(
                            screenTracking = screenTracking,
                            contentTracking = contentTracking,
                            itemListName = trackingItemListName,
                            categoryId = categoryIdTracking,
                        )
                    addToBasket.invoke(
                        variant.sku,
                        productListingCellActionTrackingInformation,
                    )
                    true
                },
            ),
        )
    }
}
