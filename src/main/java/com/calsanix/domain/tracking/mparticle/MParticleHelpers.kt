/*
 * Builds mParticle commerce Product objects for analytics from three product models (detailed,
 * base and old), each with a metadata map of tracking keys that stringDictionary turns into
 * string-keyed custom attributes. Each mpProduct overload fills a similar set of keys: description
 * lengths, marking, stock status from a stockRepresentation overload, picture count, colour name,
 * basket item count and an optional list name. The old-model overload is suspending because it may
 * fetch the variant's stock from the inventory manager when the caller passes none. The other
 * helpers turn search filter changes, sort orders and variant types into strings for tracking.
 */
package com.calsanix.domain.tracking.mparticle

import com.mparticle.commerce.Product
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.inventory.IOldInventoryManager
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.detailedPoduct.Inventory
import com.calsanix.domain.model.detailedPoduct.ProductInventoryState
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.product.OldVariantColor
import com.calsanix.domain.model.product.VariantStock
import com.calsanix.domain.model.product.VariantType
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.model.tracking.TrackingKey.Product as ProductTrackingKeys
import com.calsanix.domain.model.tracking.TrackingKeys
import kotlin.math.abs

/**
 * Quantity is sent as its absolute value, so -2 is tracked as 2.0. The category is the last entry
 * of categoryIds, or "0" when that list is empty.
 */
fun MParticleTracking.mpProduct(
    detailedProduct: DetailedProduct,
    detailedVariant: DetailedVariant,
    quantity: Int,
    itemListName: TrackingItemListName?,
): Product {
    val metadata = mutableMapOf<TrackingKeys, String>().apply {
        with(detailedProduct.tracking) {
            put(ProductTrackingKeys.ShortDescription, "$shortDescriptionLength")
            put(ProductTrackingKeys.LongDescription, "$longDescriptionLength")
            put(ProductTrackingKeys.Marking, labelling)
        }
        put(
            ProductTrackingKeys.StockStatus,
            stockRepresentation(detailedVariant.inventory)
        )
        put(ProductTrackingKeys.ProductPictures, "${detailedVariant.media.size}")
        put(ProductTrackingKeys.RealColourName, detailedVariant.color?.name ?: "")
        // The basket count is read from the basket's current value each time a product is built.
        put(
            ProductTrackingKeys.ItemsInBasket,
            basketManager.basket.value.count().toString()
        )
        // The ItemList key is added only when both itemListName and its trackingValue are
        // non-null.
        itemListName?.trackingValue()?.let { put(ProductTrackingKeys.ItemList, it) }
    }
    return Product
        .Builder(detailedProduct.name, detailedProduct.id, detailedVariant.pricing.unit.amount)
        .quantity(abs(quantity).toDouble())
        .brand(detailedProduct.tracking.brandName)
        .category(detailedProduct.tracking.categoryIds.lastOrNull() ?: "0")
        .variant(detailedVariant.sku)
        .customAttributes(metadata.stringDictionary())
        .build()
}

/**
 * A stock of zero takes precedence over the state, so a variant in state Low with stock 0 reports
 * "Sold out".
 */
fun MParticleTracking.stockRepresentation(inventory: Inventory): String {
    if (inventory.stock == 0) {
        return "Sold out"
    }
    return when (inventory.state) {
        ProductInventoryState.Normal -> "Normal"
        ProductInventoryState.Low, ProductInventoryState.VeryLow -> "Low"
        ProductInventoryState.Unknown -> "-"
    }
}

fun MParticleTracking.mpProduct(
    product: BaseProduct,
    variant: BaseVariant,
    quantity: Int,
    itemListName: TrackingItemListName?
): Product {
    val metadata = mutableMapOf<TrackingKeys, String>().apply {
        with(product.tracking) {
            put(ProductTrackingKeys.ShortDescription, "$shortDescriptionLength")
            put(ProductTrackingKeys.LongDescription, "$longDescriptionLength")
            put(ProductTrackingKeys.Marking, labelling)
        }
        put(
            ProductTrackingKeys.StockStatus,
            stockRepresentation(variant.inventory)
        )
        put(ProductTrackingKeys.ProductPictures, "${variant.media.size}")
        put(ProductTrackingKeys.RealColourName, variant.color?.name ?: "")
        put(
            ProductTrackingKeys.ItemsInBasket,
            basketManager.basket.value.count().toString()
        )
        itemListName?.trackingValue()?.let { put(ProductTrackingKeys.ItemList, it) }
    }
    return Product
        .Builder(product.name, product.id, variant.pricing.unit.amount)
        .quantity(abs(quantity).toDouble())
        .brand(product.tracking.brandName)
        .category(product.tracking.categoryIds.lastOrNull() ?: "0")
        .variant(variant.sku)
        .customAttributes(metadata.stringDictionary())
        .build()
}

/**
 * Checks run in order: a missing stock gives "Stock not present", then inStock false gives "Sold
 * out", and only then is the state mapped.
 */
fun MParticleTracking.stockRepresentation(variantStock: VariantStock?): String {
    if (variantStock == null) return "Stock not present"
    if (!variantStock.inStock) return "Sold out"
    val state = when (variantStock.state) {
        VariantStock.InventoryState.Normal -> "Normal"
        VariantStock.InventoryState.Low,
        VariantStock.InventoryState.VeryLow -> "Low"
    }
    return state
}

suspend fun MParticleTracking.mpProduct(
    oldProduct: OldProduct,
    oldVariant: OldVariant?,
    variantStock: VariantStock?,
    quantity: Int,
    itemListName: TrackingItemListName?,
    inventoryManager: IOldInventoryManager
): Product {
    // Fetch the stock for this variant, unless passed in from the caller
    val variantStock = when {
        // Stock is fetched only when a variant is known and the caller passed none. Without a
        // variant, the passed value is used as is, and a null there is reported as "Stock not
        // present".
        oldVariant != null && variantStock == null -> {
            inventoryManager.inventoryByVariant(oldVariant.sku).toData()
        }
        else -> variantStock
    }

    val metadata = mutableMapOf<TrackingKeys, String>().apply {
        // Blank descriptions leave the key out entirely, whereas the other overloads always put a
        // length.
        if (oldProduct.shortDescription.isNotBlank()) {
            put(
                ProductTrackingKeys.ShortDescription,
                "${oldProduct.shortDescription.length}"
            )
        }
        if (oldProduct.description.isNotBlank()) {
            put(
                ProductTrackingKeys.LongDescription,
                "${oldProduct.description.length}"
            )
        }

        put(
            ProductTrackingKeys.Marking,
            formattedCommercialLabeling(oldProduct.labeling.commercial)
        )
        put(
            ProductTrackingKeys.StockStatus,
            stockRepresentation(variantStock)
        )

        // Without a variant, both the picture and colour keys are omitted. With one, pictures
        // count the product-level and variant-level URLs together, so 3 and 2 give "5".
        oldVariant?.let { variant ->
            put(
                ProductTrackingKeys.ProductPictures,
                "${oldProduct.imageUrls.size + variant.imageUrls.size}"
            )
            // Only the first sales colour is used: a labeled colour gives its label, a multi
            // colour gives "Multi", and anything else, including none, gives "".
            put(
                ProductTrackingKeys.RealColourName,
                when (val color = variant.salesColor?.allColors?.firstOrNull()) {
                    is OldVariantColor.Labeled -> color.label
                    is OldVariantColor.Multi -> "Multi"
                    else -> ""
                }
            )
        }

        put(
            ProductTrackingKeys.ItemsInBasket,
            basketManager.basket.value.count().toString()
        )
        itemListName?.trackingValue()?.let { put(ProductTrackingKeys.ItemList, it) }
    }

    // Without a variant, the price is 0.0 and the variant sku is null. A missing brand falls back
    // to "Acme".
    return Product
        .Builder(oldProduct.name, oldProduct.id, oldVariant?.unitPriceInclVat ?: 0.0)
        .quantity(abs(quantity).toDouble())
        .brand(oldProduct.brand?.rawValue ?: "Acme")
        .category(oldProduct.categoryIds.lastOrNull() ?: "0")
        .variant(oldVariant?.sku)
        .customAttributes(metadata.stringDictionary())
        .build()
}

/**
 * Labels are joined with "/". An Fscs label expands to its own marks joined the same way, so Fscs
 * with marks A and B, followed by label C, gives "A/B/C".
 */
fun MParticleTracking.formattedCommercialLabeling(
    labels: List<OldProduct.Labeling.CommercialLabel>
) = labels.joinToString("/") { label ->
    when (label) {
        is OldProduct.Labeling.CommercialLabel.Fscs -> {
            label.marks.joinToString("/") { it.rawValue }
        }
        else -> label.rawValue
    }
}

fun MParticleTracking.formattedFilterChange(
    oldFilter: SearchRequest,
    newFilter: SearchRequest
): String {
    // An empty new filter returns early whatever the old filter held.
    if (newFilter.isEmpty()) return "Remove all facets"

    val oldElements = stringElements(oldFilter)
    val newElements = stringElements(newFilter)
    // Uses set differences: old {color:red, material:wool} and new {color:red, color:blue} give
    // "Remove=material:wool,Add=color:blue". Removals always come before additions.
    val removals = (oldElements subtract newElements).map { "Remove=$it" }
    val additions = (newElements subtract oldElements).map { "Add=$it" }

    return (removals + additions)
        .joinToString(",")
}

fun MParticleTracking.stringElements(filter: SearchRequest): Set<String> {
    val elements = mutableSetOf<String>()
    // Only the label "Multi" is lowercased; other colour labels are kept as they are.
    filter.colors?.forEach { elements.add("color:${if (it.label == "Multi") "multi" else it.label}") }
    filter.materials?.forEach { elements.add("material:${it.label}") }
    // A price range adds two elements, its start and its end. Changing only the end therefore
    // yields one Remove and one Add, and equal bounds collapse into a single element of the set.
    filter.unitPriceRange?.apply {
        elements.add("unitPriceInclVat:${start}")
        elements.add("unitPriceInclVat:${endInclusive}")
    }
    filter.productTypes?.forEach { elements.add("productType:${it.value}") }

    return elements
}

/**
 * Maps each sort order to a fixed string, so renaming a SearchSort case does not change the
 * tracked value.
 */
fun MParticleTracking.sortString(sorting: SearchSort): String =
    when (sorting) {
        SearchSort.Recent -> "recent"
        SearchSort.PriceAscending -> "priceAsc"
        SearchSort.PriceDescending -> "priceDesc"
        SearchSort.Popularity -> "popularity"
        SearchSort.Relevance -> "relevance"
        SearchSort.News -> "news"
    }

/**
 * If two keys share the same trackValue, associate keeps the later entry.
 */
fun <K: TrackingKeys> Map<K, String>.stringDictionary(): Map<String, String> =
    entries.associate { it.key.trackValue to it.value }

/**
 * Gives "" when the product has no variant info, or when the field chosen by the variant type is
 * null.
 */
fun MParticleTracking.variantType(product: BaseProduct, variant: BaseVariant): String =
    when (val type = product.variantInfo?.type) {
        null -> null
        VariantType.Color -> variant.color?.name
        VariantType.Text -> variant.variantName
    } ?: ""
