/*
 * Bundles every navigation callback that content block views may invoke and derives narrower
 * parameter objects for specific block types. The category list, news list and product assortment
 * builders each receive the same five product-related callbacks. The product carousel builder
 * differs: it adapts the single product callback so that the carousel's two-argument product
 * clicks carry the enclosing content's title and alias. No converted object receives the content,
 * PDF, content search or category callbacks.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ProductOrigin
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters

/**
 * The properties are open, so a subclass may override any callback. Each as* method reads the
 * properties when it is called, so the derived objects pick up the overridden callbacks.
 */
open class ContentBlockViewNavigationParameters(
    open val navigateToContent: (ContentNavigation) -> Unit,
    open val navigateToProduct: (ProductNavigation) -> Unit,
    open val navigateToPdf: (String) -> Unit,
    open val navigateToContentSearch: (ContentType) -> Unit,
    open val navigateToCategory: (alias: String, labelColor: Int) -> Unit,
    open val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    open val navigateToVariantPicker: (product: BaseProduct, variant: BaseVariant, action: ActionTrackingInformation) -> Unit,
    open val navigateToInfoSheet: (type: InfoSheetType, title: String?, body: String?) -> Unit,
    open val navigateToProductEcoPartInformation: (product: BaseProduct, variant: BaseVariant) -> Unit
) {
    /**
     * Passes the callbacks through unchanged, so a product tap in a category list calls the same
     * function as navigateToProduct here.
     */
    fun asCategoryListNavigationParameters(): ContentBlockCategoryListViewNavigationParameters {
        return ContentBlockCategoryListViewNavigationParameters(
            navigateToProduct = navigateToProduct,
            navigateToEnergyLabel = navigateToEnergyLabel,
            navigateToVariantPicker = navigateToVariantPicker,
            navigateToInfoSheet = navigateToInfoSheet,
            navigateToProductEcoPartInformation = navigateToProductEcoPartInformation
        )
    }

    /**
     * Forwards the same five callbacks as the category list conversion. Navigation in a news list
     * therefore behaves the same way.
     */
    fun asNewsListNavigationParameters(): ContentBlockNewsListViewNavigationParameters {
        return ContentBlockNewsListViewNavigationParameters(
            navigateToProduct = navigateToProduct,
            navigateToEnergyLabel = navigateToEnergyLabel,
            navigateToVariantPicker = navigateToVariantPicker,
            navigateToInfoSheet = navigateToInfoSheet,
            navigateToProductEcoPartInformation = navigateToProductEcoPartInformation
        )
    }

    /**
     * Product assortment views get the same product, energy label, variant picker, info sheet and
     * eco-part callbacks, and cannot navigate to content.
     */
    fun asProductAssortmentNavigationParameters(): ContentBlockProductAssortmentViewNavigationParameters {
        return ContentBlockProductAssortmentViewNavigationParameters(
            navigateToProduct = navigateToProduct,
            navigateToEnergyLabel = navigateToEnergyLabel,
            navigateToVariantPicker = navigateToVariantPicker,
            navigateToInfoSheet = navigateToInfoSheet,
            navigateToProductEcoPartInformation = navigateToProductEcoPartInformation
        )
    }

    /**
     * The title and alias are fixed when this method is called. They are stamped onto every
     * product navigation that the returned carousel parameters trigger.
     */
    fun asProductCarouselNavigationParameters(
        contentTitle: String,
        contentAlias: String
    ): ProductCarouselNavigationParameters {
        // The carousel supplies only the product and variant, and this lambda fills in the rest of
        // the ProductNavigation. For example, tapping product P in variant V inside content titled
        // "Sale" with alias "sale" calls navigateToProduct(ProductNavigation(P, V, "Sale", "sale",
        // ProductOrigin.Recommendation)). The property is read when the lambda runs, so an
        // overriding subclass's callback is used.
        return ProductCarouselNavigationParameters(
            navigateToProduct = { product, variant ->
                navigateToProduct(
                    ProductNavigation(
                        product,
                        variant,
                        contentTitle,
                        contentAlias,
                        ProductOrigin.Recommendation
                    )
                )
            },
            navigateToProductEcoPartInformation = navigateToProductEcoPartInformation,
            navigateToInfoSheet = navigateToInfoSheet,
            navigateToEnergyLabel = navigateToEnergyLabel,
            navigateToVariantPicker = navigateToVariantPicker
        )
    }

    /**
     * Because Empty is private, code outside this class cannot refer to it.
     */
    companion object {
        // Parameters whose callbacks all do nothing.
        private val Empty = ContentBlockViewNavigationParameters(
            navigateToContent = { },
            navigateToProduct = { },
            navigateToPdf = { },
            navigateToContentSearch = { },
            navigateToCategory = { _, _ -> },
            navigateToEnergyLabel = { },
            navigateToVariantPicker = { _, _, _ -> },
            navigateToInfoSheet = { _, _, _ -> },
            navigateToProductEcoPartInformation = { _, _ -> }
        )
    }
}
