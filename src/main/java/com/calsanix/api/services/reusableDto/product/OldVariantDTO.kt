/*
 * Describes one sellable product variant as a JSON payload, with Moshi binding each PascalCase key
 * named in its Json annotation to a camel-case Kotlin property. Only sku, the two unit prices,
 * images, expired, isReadyForSale, notForSale, showAsTwoColors and vatPercent are non-null. Every
 * other attribute is nullable, so one type covers textiles, food, lighting, books and craft goods,
 * each filling only its own subset. Colours and nutrition are nested value types declared inside
 * this class. The type holds no logic or shared state, so field order and names only matter for
 * construction and equality.
 */
package com.calsanix.api.services.reusableDto.product

import androidx.annotation.Keep
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * Keeping the class and its members through shrinking preserves the constructor and property names
 * that reflection-based JSON binding looks up at runtime. The nested types carry their own
 * annotation, which lets them survive for the same reason.
 */
@Keep

data class OldVariantDTO(
    @Json(name = "Sku") val sku: String,
    @Json(name = "UnitPriceInclVat") val unitPriceInclVat: Double,
    @Json(name = "UnitPrice") val unitPrice: Double,
    @Json(name = "Images") val images: List<OldImageDTO>,
    @Json(name = "Color") val color: List<String>?,
    @Json(name = "Expired") val expired: Boolean,
    @Json(name = "SoldFrom") val soldFrom: LocalDateTime?,
    @Json(name = "IsReadyForSale") val isReadyForSale: Boolean,
    @Json(name = "NotForSale") val notForSale: Boolean,
    @Json(name = "ComparisonPriceInclVat") val comparisonPriceInclVat: Double?,
    @Json(name = "EcoChargeInclVat") val ecoChargeInclVat: Double?,
    @Json(name = "ShowAsTwoColors") val showAsTwoColors: Boolean,
    @Json(name = "VatPercent") val vatPercent: Double,
    @Json(name = "CarryingCapacity") val carryingCapacity: Double?,
    @Json(name = "GramMeter") val gramMeter: Double?,
    @Json(name = "SeatHeight") val seatHeight: Double?,
    @Json(name = "SalesLength") val salesLength: Double?,
    @Json(name = "Length") val length: Double?,
    @Json(name = "Width") val width: Double?,
    @Json(name = "Height") val height: Double?,
    @Json(name = "Volume") val volume: Double?,
    @Json(name = "Diameter") val diameter: Double?,
    @Json(name = "DrainedWeight") val drainedWeight: Double?,
    @Json(name = "NetWeight") val netWeight: Double?,
    @Json(name = "SalesColor") val salesColor: List<ColorDTO>?,
    @Json(name = "ColorGroups") val colorGroups: List<ColorDTO>?,
    @Json(name = "PantoneColor") val pantoneColor: List<String>?,
    @Json(name = "Material") val material: List<String>?,
    @Json(name = "MaterialDetail") val materialDetail: List<String>?,
    @Json(name = "CountryOfOrigin") val countryOfOrigin: String?,
    @Json(name = "ClothesSize") val clothesSize: String?,
    @Json(name = "SockSize") val sockSize: String?,
    @Json(name = "ShoeSize") val shoeSize: String?,
    @Json(name = "GlassesStrength") val glassesStrength: String?,
    @Json(name = "BurnTime") val burnTime: String?,
    @Json(name = "Quantity") val quantity: Int?,
    @Json(name = "RecommendedAge") val recommendedAge: String?,
    @Json(name = "OtherInformation") val otherInformation: String?,
    @Json(name = "Batteries") val batteries: String?,
    @Json(name = "BatteryType") val batteryType: String?,
    @Json(name = "BatteryNumber") val batteryNumber: Int?,
    @Json(name = "CrochetingNeedleSize") val crochetingNeedleSize: String?,
    @Json(name = "CrochetingNeedleSizeRecommended") val crochetingNeedleSizeRecommended: String?,
    @Json(name = "KnittingNeedleSize") val knittingNeedleSize: String?,
    @Json(name = "KnittingNeedleSizeRecommended") val knittingNeedleSizeRecommended: String?,
    @Json(name = "KnittingGauge") val knittingGauge: String?,
    @Json(name = "PencilSize") val pencilSize: String?,
    @Json(name = "BrushSize") val brushSize: List<String>?,
    @Json(name = "IndoorOutdoor") val indoorOutdoor: String?,
    @Json(name = "Output") val output: String?,
    @Json(name = "MaxWatt") val maxWatt: String?,
    @Json(name = "CableLength") val cableLength: Double?,
    @Json(name = "LightbulbSocket") val lightbulbSocket: String?,
    @Json(name = "PaperPieces") val paperPieces: Int?,
    @Json(name = "AssemblyGuide") val assemblyGuide: Boolean?,
    @Json(name = "Layer") val layer: Int?,
    @Json(name = "Ingredients") val ingredients: String?,
    @Json(name = "Qualities") val qualities: List<String>?,
    @Json(name = "Nutrition") val nutrition: NutritionDTO?,
    @Json(name = "ContentDescription") val contentDescription: String?,
    @Json(name = "Dimmable") val dimmable: Boolean?,
    @Json(name = "Watt") val watt: Double?,
    @Json(name = "Lumen") val lumen: Int?,
    @Json(name = "EnergyClass") val energyClass: String?,
    @Json(name = "RatedLampLife") val ratedLampLife: String?,
    @Json(name = "EnergyConsumptionKWH") val energyConsumption: Double?,
    @Json(name = "BookPages") val bookPages: Int?,
    @Json(name = "BookCoverType") val bookCoverType: String?,
    @Json(name = "EnergyLabelId") val energyLabelId: String?,
    @Json(name = "ColorTemperature") val colorTemperature: Int?,
    @Json(name = "EprelLink") val eprelLink: String?,
    @Json(name = "EnergyClassLabel") val energyClassLabel: String?,
    @Json(name = "EcomLimited") val ecomLimited: Boolean?,
    @Json(name = "VariationData") val variationData: List<String>?,
    @Json(name = "VariantName") val variantName: String?,


    ) {
    // One named colour entry, used for both salesColor and colorGroups. The name is declared
    // non-null, while code may be absent. Being a data class, two entries with the same name and
    // code compare equal.
    @Keep
    data class ColorDTO(
        @Json(name = "Name") val name: String,
        @Json(name = "Code") val code: String?,
    )

    // Nutrition facts for food variants, attached through the nullable nutrition field. Within it
    // every quantity is a non-null Double, so a nutrition object is either wholly present or
    // absent. unitOfMeasure is kept as a plain string beside the numbers.
    @Keep
    data class NutritionDTO(
        @Json(name = "UnitOfMeasure") val unitOfMeasure: String,
        @Json(name = "EnergyKj") val energyKj: Double,
        @Json(name = "EnergyKcal") val energyKcal: Double,
        @Json(name = "Fat") val fat: Double,
        @Json(name = "FatSaturatedAcids") val fatSaturatedAcids: Double,
        @Json(name = "Carbohydrate") val carbohydrate: Double,
        @Json(name = "CarbohydrateSugars") val carbohydrateSugars: Double,
        @Json(name = "Protein") val protein: Double,
        @Json(name = "Salt") val salt: Double,
    )

}
