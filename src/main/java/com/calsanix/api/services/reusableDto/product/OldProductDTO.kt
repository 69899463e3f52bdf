/*
 * Describes a product as Moshi maps it to and from JSON with PascalCase keys, each @Json name
 * binding one key to a camelCase property, while nested labeling, variant, image, shipping,
 * download and variant-info objects use their own DTO types.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

/**
 * Nullability marks which keys are required: id, name, labeling, variants, images and displayIcon
 * are non-null, so a Kotlin-aware Moshi adapter rejects JSON that lacks them. Every other field
 * may be null, including whole lists such as warnings.
 */
data class OldProductDTO(
    @Json(name = "Id") val id: String,
    @Json(name = "Name") val name: String,
    @Json(name = "SubTitle") val subTitle: String?,
    @Json(name = "Description") val description: String?,
    @Json(name = "ShortDescription") val shortDescription: String?,
    @Json(name = "Labeling") val labeling: OldLabelingDTO,
    @Json(name = "Variants") val variants: List<OldVariantDTO>,
    @Json(name = "ComparisonUnit") val comparisonUnit: String?,
    @Json(name = "Images") val images: List<OldImageDTO>,
    @Json(name = "EnvironmentalImage") val environmentalImage: OldImageDTO?,
    @Json(name = "SecondaryImage") val secondaryImage: OldImageDTO?,
    @Json(name = "BrandId") val brandId: String?,
    @Json(name = "BrandName") val brandName: String?,
    @Json(name = "Warnings") val warnings: List<String>?,
    @Json(name = "CareInstructions") val careInstructions: List<String>?,
    @Json(name = "Cleaning") val cleaning: List<String>?,
    @Json(name = "FoodHandling") val foodHandling: List<String>?,
    @Json(name = "ShippingRules") val shippingRules: OldShippingRulesDTO?,
    @Json(name = "CategoryIds") val categoryIds: List<String>?,
    @Json(name = "Downloads") val downloads: List<OldProductDownloadDTO>?,
    @Json(name = "ShippingLabel") val shippingLabel: String?,
    @Json(name = "DisplayIcon") val displayIcon: String,
    @Json(name = "VariantInfo") val variantInfo: OldProductVariantInfoDTO?,
)
