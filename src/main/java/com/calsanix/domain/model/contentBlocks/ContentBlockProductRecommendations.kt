/*
 * Models a product recommendations content block: a title, view type, appearance, tracking name
 * and a list of product-variant pairs. A block is created in one of two ways. It can be created
 * loaded, when the caller already has the products, or idle, with products from
 * HelperService.getPlaceholderData, an empty tracking name and a stored lazy populator.
 * copyWithState changes only the state and keeps the same id and content. The companion holds two
 * sample blocks that differ only in view type and title.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductRecommendationsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.managers.HelperService
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentBlockLazyPopulator
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ILazyContentBlock
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList

/**
 * The primary constructor stores the id as a string. The secondary constructors take a UUID,
 * convert it and default it to a fresh random one. Data class equality includes the id, so two
 * blocks built from the same DTO compare unequal unless the same id is passed.
 */
data class ContentBlockProductRecommendations(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    override val state: LazyContentBlockState = LazyContentBlockState.Loaded,
    override val lazyPopulator: ContentBlockLazyPopulator<ContentBlockProductRecommendations>? = null,

    override val appearance: ContentAppearance,
    val title: String?,
    val viewType: ProductsViewType,
    val useEnvironmentalImages: Boolean,
    val products: ImmutableList<Pair<ListingProduct, ListingVariant>>,
    val trackingName: String
): ILazyContentBlock, IContentAppearance {
    enum class ProductsViewType {
        ProductList,
        Collection;

        companion object {
            /**
             * Maps each DTO view type to the domain value of the same name. The when is used as an
             * expression over an enum, so a new DTO constant without a branch stops compilation
             * instead of falling through.
             */
            operator fun invoke(dto: ContentBlockProductRecommendationsDTO.ProductsViewTypeDTO): ProductsViewType = when(dto) {
                ContentBlockProductRecommendationsDTO.ProductsViewTypeDTO.ProductList -> ProductsViewType.ProductList
                ContentBlockProductRecommendationsDTO.ProductsViewTypeDTO.Collection -> ProductsViewType.Collection
            }
        }
    }

    /**
     * Because copy keeps the id, products and populator, a block moved to another state stays
     * equal to the original in everything but state.
     */
    override fun copyWithState(state: LazyContentBlockState): ContentBlock = copy(
        state = state
    )

    /**
     * Builds a Loaded block from the DTO once its products and tracking name are known, with no
     * populator attached. Appearance and view type are converted from the DTO here.
     */
    constructor(
        id: UUID = UUID.randomUUID(),
        dto: ContentBlockProductRecommendationsDTO,
        products: ImmutableList<Pair<ListingProduct, ListingVariant>>,
        trackingName: String
    ): this(
        id = id.toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        state = LazyContentBlockState.Loaded,
        lazyPopulator = null,

        appearance = ContentAppearance(dto),
        title = dto.title,
        viewType = ProductsViewType(dto.viewType),
        useEnvironmentalImages = dto.useEnvironmentalImages,
        products = products,
        trackingName = trackingName
    )

    /**
     * Builds a Loaded block from explicit values without any DTO, and the companion samples use
     * it. Named arguments let the caller pass fields in any order.
     */
    constructor(
        id: UUID = UUID.randomUUID(),
        contentAlias: String,
        index: Int,
        appearance: ContentAppearance,
        viewType: ProductsViewType,
        useEnvironmentalImages: Boolean,
        title: String?,
        products: ImmutableList<Pair<ListingProduct, ListingVariant>>,
        trackingName: String
    ): this(
        id = id.toString(),
        contentAlias = contentAlias,
        index = index,
        state = LazyContentBlockState.Loaded,
        lazyPopulator = null,

        appearance = appearance,
        viewType = viewType,
        products = products,
        useEnvironmentalImages = useEnvironmentalImages,
        title = title,
        trackingName = trackingName
    )

    /**
     * Builds an Idle block. Appearance, title and view type come from the DTO right away. Products
     * come from getPlaceholderData with a count of 2, and trackingName is empty. The given
     * populator is stored so lazy-loading code can reach it through the block.
     */
    constructor(dto: ContentBlockProductRecommendationsDTO, lazyPopulator: ContentBlockLazyPopulator<ContentBlockProductRecommendations>?): this(
        id = UUID.randomUUID().toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        state = LazyContentBlockState.Idle,
        lazyPopulator = lazyPopulator,

        appearance = ContentAppearance(dto),
        title = dto.title,
        viewType = ProductsViewType(dto.viewType),
        useEnvironmentalImages = dto.useEnvironmentalImages,
        products = HelperService().getPlaceholderData(ListingProduct, ListingVariant, 2),
        trackingName = ""
    )

    companion object {
        // Sample with the ProductList view type. Both samples use index 1 and pair the same two
        // products with the same variant.
        val mock1 = ContentBlockProductRecommendations(
            contentAlias = ContentAliasDTO.ProductRecommendationsBlock.rawValue,
            index = 1,
            viewType = ProductsViewType.ProductList,
            useEnvironmentalImages = false,
            title = "Recommendations - product list",
            appearance = ContentAppearance(ContentSpacing.none, ContentTextContrast.Dark, ContentColor.defaultBackground),
            products = immutableListOf(
                ListingProduct.mock1 to ListingVariant.mock1,
                ListingProduct.mock2 to ListingVariant.mock1
            ),
            trackingName = "ProductPopularPurchasedProducts"
        )

        // Matches mock1 except for the Collection view type and its title, so comparing the two
        // isolates the view type.
        val mock2 = ContentBlockProductRecommendations(
            contentAlias = ContentAliasDTO.ProductRecommendationsBlock.rawValue,
            index = 1,
            viewType = ProductsViewType.Collection,
            useEnvironmentalImages = false,
            title = "Recommendations - collection",
            appearance = ContentAppearance(ContentSpacing.none, ContentTextContrast.Dark, ContentColor.defaultBackground),
            products = immutableListOf(
                ListingProduct.mock1 to ListingVariant.mock1,
                ListingProduct.mock2 to ListingVariant.mock1
            ),
            trackingName = "ProductPopularPurchasedProducts"
        )
    }
}
