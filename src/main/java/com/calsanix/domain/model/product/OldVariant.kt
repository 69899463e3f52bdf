/*
 * Models one product variant in the domain layer and builds it from the transport OldVariantDTO.
 * The secondary constructors of OldVariant, Measurement and Specification each read the same flat
 * dto, and Nutrition reads the dto's nested nutrition block; each constructor copies or normalises
 * the fields it needs. Specification turns raw strings into the EnergyClass and Qualities enums
 * and drops values that match no entry. OldVariant then derives energyLabelInfo from the resulting
 * energy class at construction. Equality and hashing are written by hand over a subset of fields,
 * and companion objects hold fixed sample instances built directly through the primary
 * constructors.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.OldVariantDTO
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.threeten.bp.LocalDateTime

/**
 * Immutable snapshot of one variant. Prices are Doubles carried as given, with no rounding or VAT
 * calculation here. Because equals and hashCode are declared in the body, the compiler does not
 * generate them. The generated copy, toString and componentN functions still cover every
 * constructor property.
 */
data class OldVariant(
    val sku: String,
    val unitPriceInclVat: Double,
    val unitPriceExclVat: Double,
    val imageUrls: ImmutableList<String>,
    val salesColor: OldVariantColorAppearance?,
    val groupColor: OldVariantColorAppearance?,
    val isExpired: Boolean,
    val soldFrom: LocalDateTime?,
    val isReadyForSale: Boolean,
    val isNotForSale: Boolean,
    val comparisonPriceInclVat: Double?,
    val ecoChargeInclVat: Double?,
    val vatPercent: Double,
    val measurement: Measurement,
    val specification: Specification,
    val energyLabelLink: String?,
    val energyClassLabel: String?,
    val ecomLimited: Boolean?,
    val variantName: String?,
) {
    /**
     * Evaluated once per instance, and again for each copy(), because copy goes through the
     * primary constructor. It is null whenever specification.energyClass is null, even if
     * energyClassLabel is set. Otherwise the label is passed along as is and may be null. As a
     * body property it is left out of copy parameters, toString and componentN.
     */
    val energyLabelInfo: OldEnergyLabelInfo? =
        specification
            .energyClass
            ?.let { OldEnergyLabelInfo(it, energyClassLabel) }

    /**
     * Maps a transport dto field by field, with some names differing: unitPrice becomes
     * unitPriceExclVat, expired becomes isExpired, notForSale becomes isNotForSale and eprelLink
     * becomes energyLabelLink. imageUrls keeps only each image's url, in the dto's order.
     * salesColor and groupColor are built from the same dto, using its salesColor and colorGroups
     * lists respectively.
     */
    constructor(dto: OldVariantDTO) : this(
        sku = dto.sku,
        unitPriceInclVat = dto.unitPriceInclVat,
        unitPriceExclVat = dto.unitPrice,
        imageUrls = dto.images.map { it.url }.toImmutableList(),
        salesColor = OldVariantColorAppearance.invoke(dto = dto, colors = dto.salesColor),
        groupColor = OldVariantColorAppearance(dto = dto, colors = dto.colorGroups),
        isExpired = dto.expired,
        soldFrom = dto.soldFrom,
        isReadyForSale = dto.isReadyForSale,
        isNotForSale = dto.notForSale,
        comparisonPriceInclVat = dto.comparisonPriceInclVat,
        ecoChargeInclVat = dto.ecoChargeInclVat,
        vatPercent = dto.vatPercent,
        measurement = Measurement(dto = dto),
        specification = Specification(dto = dto),
        energyLabelLink = dto.eprelLink,
        energyClassLabel = dto.energyClassLabel,
        ecomLimited = dto.ecomLimited,
        variantName = dto.variantName,
    )

    // Two variants are equal when the fields hashed below match; only a subset of the fields is hashed.
    override fun equals(other: Any?): Boolean {
        // Identity check returns early, before the two comparison lists are built.
        if (other === this) return true
        // Also rejects null, since null is not an OldVariant.
        if (other !is OldVariant) return false
        // Both lists hold the same eight values in the same order and are compared element by
        // element. Boxed Doubles therefore follow Double.equals, where NaN equals NaN but 0.0
        // differs from -0.0, which matches the Double hash values summed in hashCode. For example,
        // mock5.copy(variantName = "Other", imageUrls = immutableListOf()) still equals mock5. By
        // contrast, mock5 and mock6 differ because isNotForSale is false in one and true in the
        // other.
        return listOf(sku, isExpired, soldFrom, isReadyForSale, isNotForSale, comparisonPriceInclVat, ecoChargeInclVat, vatPercent) ==
            listOf(other.sku, other.isExpired, other.soldFrom, other.isReadyForSale, other.isNotForSale, other.comparisonPriceInclVat, other.ecoChargeInclVat, other.vatPercent)
    }

    /**
     * The result is a plain sum of the field hashes, so each field's contribution is independent
     * of its position. Fields left out here, such as unitPriceInclVat, imageUrls, colors,
     * measurement, specification and variantName, do not affect hashCode or equals. A field added
     * to this sum should also be compared in equals.
     */
    override fun hashCode(): Int =
        sku.hashCode() +
            isExpired.hashCode() +
            (soldFrom?.hashCode() ?: 0) +
            isReadyForSale.hashCode() +
            isNotForSale.hashCode() +
            (comparisonPriceInclVat?.hashCode() ?: 0) +
            (ecoChargeInclVat?.hashCode() ?: 0) +
            vatPercent.hashCode()

    /**
     * All eleven values are optional. The dto constructor copies them without unit conversion or
     * validation, so a missing dto value stays null rather than becoming 0.
     */
    data class Measurement(
        val carryingCapacity: Double?,
        val gramMeter: Double?,
        val seatHeight: Double?,
        val salesLength: Double?,
        val length: Double?,
        val width: Double?,
        val height: Double?,
        val volume: Double?,
        val diameter: Double?,
        val drainedWeight: Double?,
        val netWeight: Double?,
    ) {
        // Reads its values from the top level of the same OldVariantDTO that OldVariant's own dto
        // constructor receives.
        constructor(dto: OldVariantDTO) : this(
            carryingCapacity = dto.carryingCapacity,
            gramMeter = dto.gramMeter,
            seatHeight = dto.seatHeight,
            salesLength = dto.salesLength,
            length = dto.length,
            width = dto.width,
            height = dto.height,
            volume = dto.volume,
            diameter = dto.diameter,
            drainedWeight = dto.drainedWeight,
            netWeight = dto.netWeight,
        )

        companion object {
            // Each field has a distinct value from 1.0 to 11.0, so fields can be told apart in
            // output. Every OldVariant mock below shares this instance.
            val mock1 = Measurement(
                carryingCapacity = 1.0,
                gramMeter = 2.0,
                seatHeight = 3.0,
                salesLength = 11.0,
                length = 4.0,
                width = 5.0,
                height = 6.0,
                volume = 7.0,
                diameter = 8.0,
                drainedWeight = 9.0,
                netWeight = 10.0,
            )
        }
    }

    /**
     * Mostly optional attributes. List fields keep null distinct from an empty list, except
     * qualities, which is never null. assemblyGuide is always a plain Boolean.
     */
    data class Specification(
        val salesColor: ImmutableList<String>?,
        val pantoneColor: ImmutableList<String>?,
        val material: ImmutableList<String>?,
        val materialDetail: ImmutableList<String>?,
        val countryOfOrigin: String?,
        val clothesSize: String?,
        val sockSize: String?,
        val shoeSize: String?,
        val glassesStrength: String?,
        val burnTime: String?,
        val quantity: Int?,
        val recommendedAge: String?,
        val otherInformation: String?,
        val batteries: String?,
        val batteryType: String?,
        val batteryNumber: Int?,
        val crochetingNeedleSize: String?,
        val crochetingNeedleSizeRecommended: String?,
        val knittingNeedleSize: String?,
        val knittingNeedleSizeRecommended: String?,
        val knittingGauge: String?,
        val pencilSize: String?,
        val brushSize: ImmutableList<String>?,
        val indoorOutdoor: String?,
        val output: String?,
        val maxWatt: String?,
        val cableLength: Double?,
        val lightbulbSocket: String?,
        val paperPieces: Int?,
        val assemblyGuide: Boolean,
        val layer: Int?,
        val ingredients: String?,
        val qualities: ImmutableList<Qualities>,
        val nutrition: Nutrition?,
        val contentDescription: String?,
        val dimmable: Boolean?,
        val watt: Double?,
        val lumen: Int?,
        val energyClass: EnergyClass?,
        val ratedLampLife: String?,
        val energyConsumptionKWH: Double?,
        val bookPages: Int?,
        val bookCoverType: String?,
        val energyLabelId: String?,
        val colorTemperature: Int?,
    ) {

        // Normalises a few fields while copying the rest. salesColor takes each colour's name and
        // drops empty names, and a null dto list stays null. batteryNumber keeps only positive
        // counts: 3 stays 3, while null, 0 and -1 all become null. A null assemblyGuide becomes
        // false. qualities drops raw values that match no entry and keeps duplicates, so
        // ["handmade", "foo", "handmade"] becomes [Handmade, Handmade], and a null list becomes
        // empty. dto.energyConsumption is stored as energyConsumptionKWH.
        constructor(dto: OldVariantDTO) : this(
            salesColor = dto.salesColor?.map { it.name }?.filter { it.isNotEmpty() }?.toImmutableList(),
            pantoneColor = dto.pantoneColor?.toImmutableList(),
            material = dto.material?.toImmutableList(),
            materialDetail = dto.materialDetail?.toImmutableList(),
            countryOfOrigin = dto.countryOfOrigin,
            clothesSize = dto.clothesSize,
            sockSize = dto.sockSize,
            shoeSize = dto.shoeSize,
            glassesStrength = dto.glassesStrength,
            burnTime = dto.burnTime,
            quantity = dto.quantity,
            recommendedAge = dto.recommendedAge,
            otherInformation = dto.otherInformation,
            batteries = dto.batteries,
            batteryType = dto.batteryType,
            batteryNumber = if ((dto.batteryNumber ?: 0) > 0) dto.batteryNumber else null,
            crochetingNeedleSize = dto.crochetingNeedleSize,
            crochetingNeedleSizeRecommended = dto.crochetingNeedleSizeRecommended,
            knittingNeedleSize = dto.knittingNeedleSize,
            knittingNeedleSizeRecommended = dto.knittingNeedleSizeRecommended,
            knittingGauge = dto.knittingGauge,
            pencilSize = dto.pencilSize,
            brushSize = dto.brushSize?.toImmutableList(),
            indoorOutdoor = dto.indoorOutdoor,
            output = dto.output,
            maxWatt = dto.maxWatt,
            cableLength = dto.cableLength,
            lightbulbSocket = dto.lightbulbSocket,
            paperPieces = dto.paperPieces,
            assemblyGuide = dto.assemblyGuide ?: false,
            layer = dto.layer,
            ingredients = dto.ingredients,
            qualities = dto.qualities?.mapNotNull { raw -> Qualities.entries.firstOrNull { it.rawValue == raw } }?.toImmutableList() ?: immutableListOf(),
            nutrition = dto.nutrition?.let { Nutrition(dto = it) },
            contentDescription = dto.contentDescription,
            dimmable = dto.dimmable,
            watt = dto.watt,
            lumen = dto.lumen,
            energyClass = EnergyClass(rawValue = dto.energyClass ?: ""),
            ratedLampLife = dto.ratedLampLife,
            energyConsumptionKWH = dto.energyConsumption,
            bookPages = dto.bookPages,
            bookCoverType = dto.bookCoverType,
            energyLabelId = dto.energyLabelId,
            colorTemperature = dto.colorTemperature,
        )

        companion object {
            // Fully populated sample where every nullable field is set, energyClass is E and
            // nutrition is Nutrition.mock. Because every OldVariant mock uses it, each mock's
            // energyLabelInfo is non-null; mock2, for example, gets energy class E with a null
            // label.
            val mock1 = Specification(
                salesColor = immutableListOf("red", "blue"),
                pantoneColor = immutableListOf("red", "blue"),
                material = immutableListOf("cotton"),
                materialDetail = immutableListOf("white cotton"),
                countryOfOrigin = "USA",
                clothesSize = "M",
                sockSize = "M",
                shoeSize = "M",
                glassesStrength = "100",
                burnTime = "10",
                quantity = 2,
                recommendedAge = "10",
                otherInformation = "otherInformation",
                batteries = "batteries",
                batteryType = "batteryType",
                batteryNumber = 1,
                crochetingNeedleSize = "crochetingNeedleSize",
                crochetingNeedleSizeRecommended = "crochetingNeedleSizeRecommended",
                knittingNeedleSize = "knittingNeedleSize",
                knittingNeedleSizeRecommended = "knittingNeedleSizeRecommended",
                knittingGauge = "knittingGauge",
                pencilSize = "pencilSize",
                brushSize = immutableListOf("brushSize"),
                indoorOutdoor = "indoorOutdoor",
                output = "output",
                maxWatt = "maxWatt",
                cableLength = 2.0,
                lightbulbSocket = "lightbulbSocket",
                paperPieces = 1,
                assemblyGuide = true,
                layer = 2,
                ingredients = "ingredients",
                qualities = immutableListOf(Qualities.AssemblyGuide),
                nutrition = Nutrition.mock,
                contentDescription = "contentDescription",
                dimmable = false,
                watt = 1.0,
                lumen = 1,
                energyClass = EnergyClass.E,
                ratedLampLife = "ratedLampLife",
                energyConsumptionKWH = 2.0,
                bookPages = 1,
                bookCoverType = "bookCoverType",
                energyLabelId = "energyLabelId",
                colorTemperature = 1,
            )
        }

        // Raw values are single capital letters matched exactly, so a lowercase "b" matches
        // nothing. The entries are declared in order from A to G, which fixes their ordinals at 0
        // to 6.
        enum class EnergyClass(val rawValue: String) {
            A("A"),
            B("B"),
            C("C"),
            D("D"),
            E("E"),
            F("F"),
            G("G"),

            ;

            companion object {
                /**
                 * Lets callers write EnergyClass(raw) and get null, instead of an exception, for a
                 * value that is not exactly one of A to G. Qualities' invoke throws in that case
                 * instead. The Specification dto constructor relies on this null result to keep a
                 * missing or unknown class as null.
                 */
                operator fun invoke(rawValue: String): EnergyClass? =
                    entries.firstOrNull { it.rawValue == rawValue }
            }
        }

        // Unlike the other specification parts, every value here is required. A Nutrition exists
        // only when the dto provides a nutrition block; otherwise Specification.nutrition is null.
        data class Nutrition(
            val unitOfMeasure: String,
            val energyKj: Double,
            val energyKcal: Double,
            val fat: Double,
            val fatSaturatedAcids: Double,
            val carbohydrate: Double,
            val carbohydrateSugars: Double,
            val protein: Double,
            val salt: Double,
        ) {
            /**
             * Copies the nested dto one to one with no unit conversion. unitOfMeasure is kept as
             * the text it arrives in, as in the mock's "100 g".
             */
            constructor(dto: OldVariantDTO.NutritionDTO) : this(
                unitOfMeasure = dto.unitOfMeasure,
                energyKj = dto.energyKj,
                energyKcal = dto.energyKcal,
                fat = dto.fat,
                fatSaturatedAcids = dto.fatSaturatedAcids,
                carbohydrate = dto.carbohydrate,
                carbohydrateSugars = dto.carbohydrateSugars,
                protein = dto.protein,
                salt = dto.salt,
            )

            companion object {
                // Sample used by Specification.mock1.
                val mock = Nutrition(
                    unitOfMeasure = "100 g",
                    energyKj = 20.0,
                    energyKcal = 10.0,
                    fat = 40.0,
                    fatSaturatedAcids = 50.0,
                    carbohydrate = 60.0,
                    carbohydrateSugars = 30.0,
                    protein = 40.0,
                    salt = 50.0,
                )
            }
        }

        // Raw values are lowerCamel strings matched exactly. A capitalised "Handmade" is therefore
        // recognised neither by the dto mapping nor by invoke.
        enum class Qualities(val rawValue: String) {
            Handmade("handmade"),
            OwnDesign("ownDesign"),
            RealLeather("realLeather"),
            AssemblyGuide("assemblyGuide"),

            ;

            companion object {
                /**
                 * Throws NoSuchElementException for an unknown raw value instead of returning
                 * null. Transport data mapping skips unknown raw values instead of calling this.
                 */
                operator fun invoke(rawValue: String): Qualities =
                    entries.first { it.rawValue == rawValue }
            }
        }
    }

    /**
     * Fixed samples built through the primary constructor, so no dto mapping runs. Each keeps
     * unitPriceInclVat equal to unitPriceExclVat times (1 + vatPercent), e.g. 8.0 × 1.25 = 10.0
     * for mock1. No code here derives one price from the other.
     */
    companion object {
        /**
         * Single-colour variant with an image, a comparison price of 2.0 and an eco charge of
         * 250.0. energyLabelLink and energyClassLabel both hold the image URL.
         */
        val mock1 = OldVariant(
            sku = "1",
            unitPriceInclVat = 10.0,
            unitPriceExclVat = 8.0,
            imageUrls = immutableListOf("https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop"),
            salesColor = OldVariantColorAppearance.Single(OldVariantColor.Labeled("1", "685950"), sku = "1"),
            groupColor = OldVariantColorAppearance.Single(OldVariantColor.Labeled("1", "685950"), sku = "1"),
            isExpired = false,
            soldFrom = null,
            isReadyForSale = true,
            isNotForSale = false,
            comparisonPriceInclVat = 2.0,
            ecoChargeInclVat = 250.0,
            vatPercent = 0.25,
            measurement = Measurement.mock1,
            specification = Specification.mock1,
            energyLabelLink = "https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop",
            energyClassLabel = "https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop",
            ecomLimited = false,
            variantName = "Red",
        )

        /**
         * Two-colour Dual appearance with no images and no comparison price or eco charge, so it
         * exercises the null case of those fields.
         */
        val mock2 = OldVariant(
            sku = "2",
            unitPriceInclVat = 20.0,
            unitPriceExclVat = 16.0,
            imageUrls = immutableListOf(),
            salesColor = OldVariantColorAppearance.Dual(
                OldVariantColor.Labeled("1", "EACCCE"),
                OldVariantColor.Labeled("2", "0088D8"),
                sku = "2",
            ),
            groupColor = OldVariantColorAppearance.Dual(
                OldVariantColor.Labeled("1", "EACCCE"),
                OldVariantColor.Labeled("2", "0088D8"),
                sku = "2",
            ),
            isExpired = false,
            soldFrom = null,
            isReadyForSale = true,
            isNotForSale = false,
            comparisonPriceInclVat = null,
            ecoChargeInclVat = null,
            vatPercent = 0.25,
            measurement = Measurement.mock1,
            specification = Specification.mock1,
            energyLabelLink = null,
            energyClassLabel = null,
            ecomLimited = false,
            variantName = "Blue",
        )

        /**
         * Like mock2 but with a Single colour and only an eco charge of 65.0.
         */
        val mock3 = OldVariant(
            sku = "3",
            unitPriceInclVat = 30.0,
            unitPriceExclVat = 24.0,
            imageUrls = immutableListOf(),
            salesColor = OldVariantColorAppearance.Single(OldVariantColor.Labeled("1", "708472"), sku = "3"),
            groupColor = OldVariantColorAppearance.Single(OldVariantColor.Labeled("1", "708472"), sku = "3"),
            isExpired = false,
            soldFrom = null,
            isReadyForSale = true,
            isNotForSale = false,
            comparisonPriceInclVat = null,
            ecoChargeInclVat = 65.0,
            vatPercent = 0.25,
            measurement = Measurement.mock1,
            specification = Specification.mock1,
            energyLabelLink = null,
            energyClassLabel = null,
            ecomLimited = false,
            variantName = "Green",
        )

        /**
         * Single colour with an image, but no extra prices and no energy label fields.
         */
        val mock4 = OldVariant(
            sku = "4",
            unitPriceInclVat = 40.0,
            unitPriceExclVat = 32.0,
            imageUrls = immutableListOf("https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop"),
            salesColor = OldVariantColorAppearance.Single(OldVariantColor.Labeled("1", "986B58"), sku = "4"),
            groupColor = OldVariantColorAppearance.Single(OldVariantColor.Labeled("1", "986B58"), sku = "4"),
            isExpired = false,
            soldFrom = null,
            isReadyForSale = true,
            isNotForSale = false,
            comparisonPriceInclVat = null,
            ecoChargeInclVat = null,
            vatPercent = 0.25,
            measurement = Measurement.mock1,
            specification = Specification.mock1,
            energyLabelLink = null,
            energyClassLabel = null,
            ecomLimited = false,
            variantName = "Brown",
        )

        /**
         * Shares sku "2" with mock2, but its colours carry sku "5" and include an additional
         * colour. soldFrom lies in the future and isReadyForSale is false. Against mock2, equals
         * fails on soldFrom, isReadyForSale and comparisonPriceInclVat.
         */
        val mock5 = OldVariant(
            sku = "2",
            unitPriceInclVat = 20.0,
            unitPriceExclVat = 16.0,
            imageUrls = immutableListOf("https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop"),
            salesColor = OldVariantColorAppearance.Single(
                OldVariantColor.Labeled("1", "EACCCE"),
                additional = immutableListOf(OldVariantColor.Labeled("2", "0088D8")),
                sku = "5",
            ),
            groupColor = OldVariantColorAppearance.Single(
                OldVariantColor.Labeled("1", "EACCCE"),
                additional = immutableListOf(OldVariantColor.Labeled("2", "0088D8")),
                sku = "5",
            ),
            isExpired = false,
            soldFrom = LocalDateTime.of(2050, 1, 1, 22, 0, 0),
            isReadyForSale = false,
            isNotForSale = false,
            comparisonPriceInclVat = 234.5,
            ecoChargeInclVat = null,
            vatPercent = 0.25,
            measurement = Measurement.mock1,
            specification = Specification.mock1,
            energyLabelLink = null,
            energyClassLabel = null,
            ecomLimited = false,
            variantName = "Yellow",
        )

        /**
         * Same as mock5 except that isNotForSale is true, the energy label fields are set and
         * variantName differs. Of these, only isNotForSale takes part in equals, so that is what
         * separates it from mock5.
         */
        val mock6 = OldVariant(
            sku = "2",
            unitPriceInclVat = 20.0,
            unitPriceExclVat = 16.0,
            imageUrls = immutableListOf("https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop"),
            salesColor = OldVariantColorAppearance.Single(
                OldVariantColor.Labeled("1", "EACCCE"),
                additional = immutableListOf(OldVariantColor.Labeled("2", "0088D8")),
                sku = "5",
            ),
            groupColor = OldVariantColorAppearance.Single(
                OldVariantColor.Labeled("1", "EACCCE"),
                additional = immutableListOf(OldVariantColor.Labeled("2", "0088D8")),
                sku = "5",
            ),
            isExpired = false,
            soldFrom = LocalDateTime.of(2050, 1, 1, 22, 0, 0),
            isReadyForSale = false,
            isNotForSale = true,
            comparisonPriceInclVat = 234.5,
            ecoChargeInclVat = null,
            vatPercent = 0.25,
            measurement = Measurement.mock1,
            specification = Specification.mock1,
            energyLabelLink = "https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop",
            energyClassLabel = "https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop",
            ecomLimited = false,
            variantName = "Pink",
        )

        /**
         * Fills the optional display fields at once: a comparison price, an additional colour, and
         * an energy label link and label, with soldFrom null and isReadyForSale true. It is
         * unequal to mock2 despite the same sku because comparisonPriceInclVat is 234.5 rather
         * than null.
         */
        val mockToShowMaxHeightOfProductListingCell = OldVariant(
            sku = "2",
            unitPriceInclVat = 20.0,
            unitPriceExclVat = 16.0,
            imageUrls = immutableListOf("https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop"),
            salesColor = OldVariantColorAppearance.Single(
                OldVariantColor.Labeled("1", "EACCCE"),
                additional = immutableListOf(OldVariantColor.Labeled("2", "0088D8")),
                sku = "5",
            ),
            groupColor = OldVariantColorAppearance.Single(
                OldVariantColor.Labeled("1", "EACCCE"),
                additional = immutableListOf(OldVariantColor.Labeled("2", "0088D8")),
                sku = "5",
            ),
            isExpired = false,
            soldFrom = null,
            isReadyForSale = true,
            isNotForSale = false,
            comparisonPriceInclVat = 234.5,
            ecoChargeInclVat = null,
            vatPercent = 0.25,
            measurement = Measurement.mock1,
            specification = Specification.mock1,
            energyLabelLink = "https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop",
            energyClassLabel = "https://cdn.example/catalog/82268-1-506626-001_pack_a.png?format=jpg&width=1024&height=1317&quality=75&mode=crop",
            ecomLimited = false,
            variantName = "Green",
        )
    }
}
