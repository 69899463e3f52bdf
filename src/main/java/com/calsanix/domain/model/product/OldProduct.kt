/*
 * Models a catalog product that can be built from an OldProductDTO, from a no-argument default,
 * from a random init() or from fixed mock fixtures. The DTO constructor turns missing strings into
 * empty strings and missing lists into empty immutable lists. Raw string and flag fields become
 * the nested enums and the Labeling value through their companion invoke lookups. At read time,
 * price and preferredVariant both start from noneExpiredVariants and fall back to allVariants when
 * none remain. Equality and hashing rest only on id and four text fields.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.OldLabelingDTO
import com.calsanix.api.services.reusableDto.product.OldProductDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.immutableListOfNotNull
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.core.extensions.string
import com.calsanix.core.interfaces.Initializable
import com.calsanix.domain.model.product.OldProduct.Labeling.CommercialLabel
import com.calsanix.domain.model.product.OldProduct.Labeling.LegalLabel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID
import kotlin.random.Random

/**
 * As a data class it gets copy, componentN and toString over every constructor property, but
 * equals and hashCode are overridden at the bottom to use five of them.
 */
data class OldProduct(
	val id: String,
	val name: String,
	val subTitle: String,
	val description: String,
	val shortDescription: String,
	val labeling: Labeling,
	val allVariants: ImmutableList<OldVariant>,
	val comparisonUnit: ComparisonUnit?,
	val imageUrls: ImmutableList<String>,
	val environmentalImageUrl: String?,
	val secondaryImageUrl: String?,
	val brand: Brand?,
	val brandName: String?,
	val warnings: ImmutableList<String>,
	val careInstructions: ImmutableList<String>,
	val cleaning: ImmutableList<String>,
	val foodHandling: ImmutableList<String>,
	val shippingPriceClass: Int,
	val categoryIds: ImmutableList<String>,
	val downloads: ImmutableList<OldProductDownload>,
	val shippingLabel: ShippingLabel,
	val displayIcon: DisplayIcon,
	val variantInfo: OldProductVariantInfo?
) {

	/**
	 * Builds a blank product. It has a fresh random UUID id, empty texts and lists, null optional
	 * fields, empty Labeling with OldSafety.empty, and None for shipping label and display icon.
	 * It matches init() except that the texts here are empty, not random.
	 */
	constructor() : this(
		id = UUID.randomUUID().toString(),
		name = "",
		subTitle = "",
		description = "",
		shortDescription = "",
		labeling = Labeling(
			commercial = emptyImmutableList(),
			legal = emptyImmutableList(),
			safety = OldSafety.empty
		),
		allVariants = emptyImmutableList(),
		comparisonUnit = null,
		imageUrls = emptyImmutableList(),
		environmentalImageUrl = null,
		secondaryImageUrl = null,
		brand = null,
		brandName = null,
		warnings = emptyImmutableList(),
		careInstructions = emptyImmutableList(),
		cleaning = emptyImmutableList(),
		foodHandling = emptyImmutableList(),
		shippingPriceClass = 0,
		categoryIds = emptyImmutableList(),
		downloads = emptyImmutableList(),
		shippingLabel = ShippingLabel.None,
		displayIcon = DisplayIcon.None,
		variantInfo = null
	)

	/**
	 * Maps the transport DTO field by field. Nullable texts become "", nullable lists become empty
	 * immutable lists and a missing shippingRules gives price class 0. Each DTO variant is wrapped
	 * in OldVariant and images are reduced to their url strings.
	 */
	constructor(dto: OldProductDTO) : this(
		id = dto.id,
		name = dto.name,
		subTitle = dto.subTitle ?: "",
		description = dto.description ?: "",
		shortDescription = dto.shortDescription ?: "",
		labeling = Labeling(dto.labeling),
		allVariants = dto.variants.map { OldVariant(it) }.toImmutableList(),
		comparisonUnit = dto.comparisonUnit?.let { ComparisonUnit(it) },
		imageUrls = dto.images.map { it.url }.toImmutableList(),
		environmentalImageUrl = dto.environmentalImage?.url,
		secondaryImageUrl = dto.secondaryImage?.url,
		brand = Brand(dto.brandId?.lowercase() ?: ""),
		brandName = dto.brandName,
		warnings = dto.warnings?.toImmutableList() ?: emptyImmutableList(),
		careInstructions = dto.careInstructions?.toImmutableList() ?: emptyImmutableList(),
		cleaning = dto.cleaning?.toImmutableList() ?: emptyImmutableList(),
		foodHandling = dto.foodHandling?.toImmutableList() ?: emptyImmutableList(),
		shippingPriceClass = dto.shippingRules?.priceClass ?: 0,
		categoryIds = dto.categoryIds?.toImmutableList() ?: emptyImmutableList(),
		downloads = dto.downloads?.map { OldProductDownload(it.name, it.url, it.description) }?.toImmutableList()
			?: emptyImmutableList(),
		shippingLabel = dto.shippingLabel?.lowercase()?.let { ShippingLabel(it) } ?: ShippingLabel.None,
		displayIcon = DisplayIcon(dto.displayIcon.lowercase()),
		variantInfo = dto.variantInfo?.let { OldProductVariantInfo(it) }
	)

	/**
	 * Every rawValue is lowercase, which matches the lowercased brandId the DTO constructor passes
	 * in.
	 */
	enum class Brand(val rawValue: String) {
		Copenhagen("copenhagen"),
		Ecooking("ecooking"),
		Lillekanin("lillekanin"),
		Lulucopenhagen("lulucopenhagen"),
		Nailmatic("nailmatic"),
		Nailmatickids("nailmatickids"),
		Weleda("weleda"),
		HouseOfVincent("houseofvincent"),
		ByMaluMade("bymalumade"),
		NewMags("newmags"),
		Eeboo("eeboo"),
		Cloudberries("cloudberries"),
		Kreafunk("kreafunk"),
		PosterAndFrame("posterandframe"),
		Bloompost("bloompost"),
		CreativeCables("creativecables"),
		IbuJewels("ibujewels"),
		Qwetch("qwetch"),
		Fresk("fresk"),
		Pluto("pluto"),
		NielsenLight("nielsenlight"),
		Steamery("steamery"),
		Tuinplus("tuinplus"),
		MeAndMyBox("meandmybox"),
		ColorStories("colorstories"),
		PosterAndFrameKids("posterandframekid"),
		Lsa("lsa"),
		MotsMore("motsmore"),
		PermildRosengreen("permildrosengreen"),
		Semikolon("semikolon"),
		GreenPetition("greenpetition"),
		PermildRosengreenJunior("permildrosengreenjunior"),
		KalagerDesign("kalagerdesign"),
		PrintWorks("printworks"),
		Noelle("noella"),
		PureByNat("purebynat"),
		Kapka("kapka"),
		Hemverk("hemverk"),
		NevaPosateriaCreativa("nevaposateriacreativa"),
		Ekobo("ekobo");

		companion object {
			/**
			 * Linear search over entries by exact rawValue. It returns null when nothing matches,
			 * so callers must handle a missing brand.
			 */
			operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
		}
	}

	/**
	 * Parsed from a lowercased DTO string. Unlike DisplayIcon, its invoke can return null, and the
	 * DTO constructor supplies None itself.
	 */
	enum class ShippingLabel(val rawValue: String) {
		None("none"),
		Normal("normal"),
		Special("special");

		companion object {
			operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
		}
	}

	/**
	 * Its raw values are uppercase codes, and the DTO constructor passes the value through without
	 * changing case, so the match is case-sensitive: "kg" yields null while "KG" yields Kilogram.
	 */
	enum class ComparisonUnit(val rawValue: String) {
		Meter("MTR"),
		Liter("LTR"),
		Kilogram("KG");

		companion object {
			/**
			 * Returns null when no code matches, which leaves comparisonUnit null on the product.
			 */
			operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
		}
	}

	enum class DisplayIcon(val rawValue: String) {
		Certifications("certifications"),
		EnergyClass("energyclass"),
		FSC("fsc"),
		None("none");

		companion object {
			/**
			 * Unlike the other lookups here, this never returns null. An unknown value such as
			 * "foo" resolves to None.
			 */
			operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue } ?: None
		}
	}

	/**
	 * Holds the product's commercial labels, legal labels and safety data. Instances come from the
	 * DTO invoke below or from literal lists in mocks.
	 */
	data class Labeling(
		val commercial: ImmutableList<CommercialLabel>,
		val legal: ImmutableList<LegalLabel>,
		val safety: OldSafety
	) {
		/**
		 * Keyed by Int, not String. The DTO path below picks these from booleans and does not use
		 * this lookup.
		 */
		enum class LegalLabel(val rawValue: Int) {
			Ce(0),
			ChildrenUnapproved(1),
			ElectronicsDumping(2);

			companion object {
				operator fun invoke(rawValue: Int) = entries.firstOrNull { it.rawValue == rawValue }
			}
		}

		/**
		 * Sealed so a when over labels can be exhaustive. Plain certifications are singleton
		 * objects, while Fscs carries its marks and Gots, OekoTex and OekoTexGreen carry the DTO's
		 * text.
		 */
		sealed class CommercialLabel(val rawValue: String) {
			data object Asthma : CommercialLabel("asthma")
			data object EcoCert : CommercialLabel("ecocert")
			data object EcologicalEurope : CommercialLabel("ecologicalEurope")
			data object EcologicalDenmark : CommercialLabel("ecologicalDenmark")
			data object FairTrade : CommercialLabel("fairTrade")
			data class Fscs(val marks: ImmutableList<FSCSMark>) : CommercialLabel("fscs")
			data object Swan : CommercialLabel("swan")
			data object VeganCosmetics : CommercialLabel("veganCosmetics")
			data object Grs : CommercialLabel("grs")
			data class Gots(val text: String) : CommercialLabel("gots")
			data class OekoTex(val text: String) : CommercialLabel("oekoTex")
			data class OekoTexGreen(val text: String) : CommercialLabel("oekoTexGreen")

			/**
			 * rawValue holds the exact text expected from the DTO's fsc list. Matching is exact,
			 * including case and spacing.
			 */
			enum class FSCSMark(val rawValue: String) {
				Paper100("FSC Paper 100%"),
				PaperMix("FSC Paper Mix"),
				PaperRecycled("FSC Paper Recycled"),
				Wood100("FSC Wood 100%"),
				WoodMix("FSC Wood Mix"),
				WoodRecycled("FSC Wood Recycled"),
				Cork100("FSC Cork 100%"),
				Bamboo100("FSC Bamboo 100%"),
				Rattan("FSC Rattan"),
				Standard100("FSC 100%");

				companion object {
					/**
					 * Returns null for an unrecognised mark, which the Labeling DTO mapping then
					 * drops.
					 */
					operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }

					/**
					 * Lists the marks by hand in declaration order and leaves out Standard100. Any
					 * new entry appears here only if it is added explicitly. The full
					 * Labeling.mock uses this list.
					 */
					fun allCases() = immutableListOf(
						Paper100,
						PaperMix,
						PaperRecycled,
						Wood100,
						WoodMix,
						WoodRecycled,
						Cork100,
						Bamboo100,
						Rattan
					)
				}
			}
		}

		companion object {
			/**
			 * Builds the label lists in a fixed order no matter what order the DTO has.
			 * immutableListOfNotNull drops every null slot, so a false flag or blank text simply
			 * adds no label. For example, asthmaAndAllergy and fairTrade set to true, with fsc
			 * ["FSC Wood Mix", "x"], gives [Asthma, FairTrade, Fscs([WoodMix])].
			 */
			operator fun invoke(dto: OldLabelingDTO) =
				Labeling(
					commercial = immutableListOfNotNull(
						if (dto.commercial.asthmaAndAllergy) CommercialLabel.Asthma else null,
						if (dto.commercial.ecocert) CommercialLabel.EcoCert else null,
						if (dto.commercial.ecologicalEurope) CommercialLabel.EcologicalEurope else null,
						if (dto.commercial.ecologicalDenmark) CommercialLabel.EcologicalDenmark else null,
						if (dto.commercial.fairTrade) CommercialLabel.FairTrade else null,
						dto.commercial.fsc.mapNotNull { CommercialLabel.FSCSMark(it) }.toImmutableList().let { if (it.isNotEmpty()) CommercialLabel.Fscs(it) else null },
						if (dto.commercial.swan) CommercialLabel.Swan else null,
						if (dto.commercial.veganCosmetics) CommercialLabel.VeganCosmetics else null,
						if (dto.commercial.grs) CommercialLabel.Grs else null,
						if (dto.commercial.gots.isNotNullOrEmpty()) CommercialLabel.Gots(dto.commercial.gots.toString()) else null,
						if (dto.commercial.oekotex.isNotNullOrEmpty()) CommercialLabel.OekoTex(dto.commercial.oekotex.toString()) else null,
						if (dto.commercial.oekotexGreen.isNotNullOrEmpty()) CommercialLabel.OekoTexGreen(dto.commercial.oekotexGreen.toString()) else null
					),
					legal = immutableListOfNotNull(
						if (dto.legal.ce) LegalLabel.Ce else null,
						if (dto.legal.childrenUnapproved) LegalLabel.ChildrenUnapproved else null,
						if (dto.legal.electronicsDumping) LegalLabel.ElectronicsDumping else null
					),
					safety = dto.safety?.let { OldSafety(it) } ?: OldSafety.empty
				)

			/**
			 * Fixture with every commercial and legal label present, Fscs filled from allCases(),
			 * and OldSafety.mock1. Its order differs from the DTO mapping because Gots comes
			 * first.
			 */
			val mock =
				Labeling(
					commercial = immutableListOf(
						CommercialLabel.Gots("1234Sample"),
						CommercialLabel.Asthma,
						CommercialLabel.EcoCert,
						CommercialLabel.EcologicalEurope,
						CommercialLabel.EcologicalDenmark,
						CommercialLabel.FairTrade,
						CommercialLabel.Fscs(CommercialLabel.FSCSMark.allCases()),
						CommercialLabel.Swan,
						CommercialLabel.VeganCosmetics,
						CommercialLabel.Grs,
						CommercialLabel.OekoTex("1234Sample"),
						CommercialLabel.OekoTexGreen("1234Sample")
					),
					legal = immutableListOf(
						LegalLabel.Ce,
						LegalLabel.ChildrenUnapproved,
						LegalLabel.ElectronicsDumping
					),
					safety = OldSafety.mock1
				)
		}
	}

	/**
	 * The companion implements Initializable, so init() serves as the factory for a placeholder
	 * product.
	 */
	companion object : Initializable<OldProduct> {
		private const val serialVersionUID: Long = 1L

		/**
		 * Produces a product with a random UUID and random texts from Random.string with the shown
		 * bounds. Everything else is empty, null or None, as in the no-argument constructor.
		 */
		override fun init() = OldProduct(
			id = UUID.randomUUID().toString(),
			name = Random.string(10, 20),
			subTitle = Random.string(10, 20),
			description = Random.string(30, 60),
			shortDescription = Random.string(10, 20),
			labeling = Labeling(
				commercial = immutableListOf(),
				legal = immutableListOf(),
				safety = OldSafety.empty
			),
			allVariants = emptyImmutableList(),
			comparisonUnit = null,
			imageUrls = immutableListOf(),
			environmentalImageUrl = null,
			secondaryImageUrl = null,
			brand = null,
			brandName = null,
			warnings = emptyImmutableList(),
			careInstructions = emptyImmutableList(),
			cleaning = emptyImmutableList(),
			foodHandling = emptyImmutableList(),
			shippingPriceClass = 0,
			categoryIds = emptyImmutableList(),
			downloads = emptyImmutableList(),
			shippingLabel = ShippingLabel.None,
			displayIcon = DisplayIcon.None,
			variantInfo = null
		)

		/**
		 * Fixture with three variants, Kilogram comparison unit, a brand, one download and three
		 * commercial labels including an OekoTex text.
		 */
		val mock1 =
			OldProduct(
				id = "mock1",
				name = "Kastangeterning",
				subTitle = "40 x 40 cm.",
				description = "Anna og Clara elsker at bruge tid i deres have, og tiden bruges særligt gerne på at læser en bog eller nyde et glas forfriskende lemonade. For at tilføje et element af blødhed og hygge til udelivet, har søstrene udstyret deres havestole med denne stolehynde.\n\n" +
						"\"Det er skønt at have et blødt sted at sidde udenfor,\" siger Clara. \n\n" +
						"\"Med hynder kan De give Deres havemøbler et helt nyt udtryk,\" supplerer Anna.",
				shortDescription = "En blød siddeplads",
				labeling = Labeling(
					commercial = immutableListOf(
						CommercialLabel.Asthma,
						CommercialLabel.EcoCert,
						CommercialLabel.OekoTex("16.HIN.89400 HOHENSTEIN HTTI")
					),
					legal = immutableListOf(LegalLabel.ElectronicsDumping),
					safety = OldSafety.mock1
				),
				allVariants = immutableListOf(OldVariant.mock1, OldVariant.mock2, OldVariant.mock3),
				comparisonUnit = ComparisonUnit.Kilogram,
				imageUrls = immutableListOf("https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max"),
				environmentalImageUrl = null,
				secondaryImageUrl = null,
				brand = Brand.Ecooking,
				brandName = "Ecooking",
				shippingPriceClass = 0,
				warnings = emptyImmutableList(),
				careInstructions = emptyImmutableList(),
				cleaning = emptyImmutableList(),
				foodHandling = emptyImmutableList(),
				categoryIds = emptyImmutableList(),
				downloads = immutableListOf(
					OldProductDownload(
						name = "502850-001_guide_a.pdf",
						url = "https://downloads.shop.example/download/105252-1-502850-001_guide_a.pdf",
						description = "Samleinstruktioner"
					)
				),
				shippingLabel = ShippingLabel.None,
				displayIcon = DisplayIcon.Certifications,
				variantInfo = OldProductVariantInfo(type = VariantType.Color, label = "Farve")
			)

		/**
		 * Fixture with a single variant, two legal labels, no brand and the Normal shipping label.
		 */
		val mock2 =
			OldProduct(
				id = "mock2",
				name = "Strandkurv",
				subTitle = "40 x 40 cm.",
				description = "Anna og Clara elsker at bruge tid i deres have, og tiden bruges særligt gerne på at læser en bog eller nyde et glas forfriskende lemonade. For at tilføje et element af blødhed og hygge til udelivet, har søstrene udstyret deres havestole med denne stolehynde.\n\n" +
						"\"Det er skønt at have et blødt sted at sidde udenfor,\" siger Clara. \n\n" +
						"\"Med hynder kan De give Deres havemøbler et helt nyt udtryk,\" supplerer Anna.",
				shortDescription = "En blød siddeplads",
				labeling = Labeling(
					commercial = immutableListOf(
						CommercialLabel.Asthma,
						CommercialLabel.EcoCert,
						CommercialLabel.FairTrade
					),
					legal = immutableListOf(LegalLabel.ElectronicsDumping, LegalLabel.Ce),
					safety = OldSafety.mock1
				),
				allVariants = immutableListOf(OldVariant.mock1),
				comparisonUnit = null,
				imageUrls = immutableListOf("https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max"),
				environmentalImageUrl = null,
				secondaryImageUrl = null,
				brand = null,
				brandName = null,
				shippingPriceClass = 0,
				warnings = emptyImmutableList(),
				careInstructions = emptyImmutableList(),
				cleaning = emptyImmutableList(),
				foodHandling = emptyImmutableList(),
				categoryIds = emptyImmutableList(),
				downloads = emptyImmutableList(),
				shippingLabel = ShippingLabel.Normal,
				displayIcon = DisplayIcon.Certifications,
				variantInfo = OldProductVariantInfo(type = VariantType.Color, label = "Farve")
			)

		/**
		 * Fixture with environmental and secondary images set, the Special shipping label and no
		 * display icon.
		 */
		val mock3 =
			OldProduct(
				id = "mock3",
				name = "Strandkurv med en meget lang snor efter",
				subTitle = "40 x 40 cm.",
				description = "Anna og Clara elsker at bruge tid i deres have, og tiden bruges særligt gerne på at læser en bog eller nyde et glas forfriskende lemonade. For at tilføje et element af blødhed og hygge til udelivet, har søstrene udstyret deres havestole med denne stolehynde.\n\n" +
						"\"Det er skønt at have et blødt sted at sidde udenfor,\" siger Clara. \n\n" +
						"\"Med hynder kan De give Deres havemøbler et helt nyt udtryk,\" supplerer Anna.",
				shortDescription = "En blød siddeplads",
				labeling = Labeling(
					commercial = immutableListOf(
						CommercialLabel.Asthma,
						CommercialLabel.EcoCert,
						CommercialLabel.FairTrade
					),
					legal = immutableListOf(LegalLabel.ElectronicsDumping, LegalLabel.Ce),
					safety = OldSafety.mock1
				),
				allVariants = immutableListOf(OldVariant.mock5),
				comparisonUnit = null,
				imageUrls = immutableListOf("https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max"),
				environmentalImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				secondaryImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				brand = null,
				brandName = null,
				shippingPriceClass = 0,
				warnings = emptyImmutableList(),
				careInstructions = emptyImmutableList(),
				cleaning = emptyImmutableList(),
				foodHandling = emptyImmutableList(),
				categoryIds = emptyImmutableList(),
				downloads = emptyImmutableList(),
				shippingLabel = ShippingLabel.Special,
				displayIcon = DisplayIcon.None,
				variantInfo = OldProductVariantInfo(type = VariantType.Color, label = "Farve")
			)

		/**
		 * Shares id and all four compared texts with mock3, so equals treats the two as the same
		 * product and their hashCode matches. Its variant list holds OldVariant.mock6 twice.
		 */
		val mock4 =
			OldProduct(
				id = "mock3",
				name = "Strandkurv med en meget lang snor efter",
				subTitle = "40 x 40 cm.",
				description = "Anna og Clara elsker at bruge tid i deres have, og tiden bruges særligt gerne på at læser en bog eller nyde et glas forfriskende lemonade. For at tilføje et element af blødhed og hygge til udelivet, har søstrene udstyret deres havestole med denne stolehynde.\n\n" +
						"\"Det er skønt at have et blødt sted at sidde udenfor,\" siger Clara. \n\n" +
						"\"Med hynder kan De give Deres havemøbler et helt nyt udtryk,\" supplerer Anna.",
				shortDescription = "En blød siddeplads",
				labeling = Labeling(
					commercial = immutableListOf(
						CommercialLabel.Asthma,
						CommercialLabel.EcoCert,
						CommercialLabel.FairTrade
					),
					legal = immutableListOf(LegalLabel.ElectronicsDumping, LegalLabel.Ce),
					safety = OldSafety.mock1
				),
				allVariants = immutableListOf(OldVariant.mock6, OldVariant.mock6),
				comparisonUnit = null,
				imageUrls = immutableListOf("https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max"),
				environmentalImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				secondaryImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				brand = null,
				brandName = null,
				shippingPriceClass = 0,
				warnings = emptyImmutableList(),
				careInstructions = emptyImmutableList(),
				cleaning = emptyImmutableList(),
				foodHandling = emptyImmutableList(),
				categoryIds = emptyImmutableList(),
				downloads = emptyImmutableList(),
				shippingLabel = ShippingLabel.Normal,
				displayIcon = DisplayIcon.None,
				variantInfo = OldProductVariantInfo(type = VariantType.Color, label = "Farve")
			)

		/**
		 * Also shares id and compared texts with mock3 and mock4, so all three are equal under
		 * equals. It differs in carrying two distinct variants and three warning texts.
		 */
		val mock5 =
			OldProduct(
				id = "mock3",
				name = "Strandkurv med en meget lang snor efter",
				subTitle = "40 x 40 cm.",
				description = "Anna og Clara elsker at bruge tid i deres have, og tiden bruges særligt gerne på at læser en bog eller nyde et glas forfriskende lemonade. For at tilføje et element af blødhed og hygge til udelivet, har søstrene udstyret deres havestole med denne stolehynde.\n\n" +
						"\"Det er skønt at have et blødt sted at sidde udenfor,\" siger Clara. \n\n" +
						"\"Med hynder kan De give Deres havemøbler et helt nyt udtryk,\" supplerer Anna.",
				shortDescription = "En blød siddeplads",
				labeling = Labeling(
					commercial = immutableListOf(
						CommercialLabel.Asthma,
						CommercialLabel.EcoCert,
						CommercialLabel.FairTrade
					),
					legal = immutableListOf(LegalLabel.ElectronicsDumping, LegalLabel.Ce),
					safety = OldSafety.mock1
				),
				allVariants = immutableListOf(OldVariant.mock5, OldVariant.mock6),
				comparisonUnit = null,
				imageUrls = immutableListOf("https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max"),
				environmentalImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				secondaryImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				brand = null,
				brandName = null,
				shippingPriceClass = 0,
				warnings = immutableListOf("Farlig ved indtagelse.", "Forårsager alvorlig øjenirritation.", "Kan forårsage sløvhed eller svimmelhed."),
				careInstructions = emptyImmutableList(),
				cleaning = emptyImmutableList(),
				foodHandling = emptyImmutableList(),
				categoryIds = emptyImmutableList(),
				downloads = emptyImmutableList(),
				shippingLabel = ShippingLabel.Normal,
				displayIcon = DisplayIcon.None,
				variantInfo = OldProductVariantInfo(type = VariantType.Color, label = "Farve")
			)

		/**
		 * Combines the longest name with a brand, the Meter comparison unit, warnings and the
		 * Special shipping label, so as many optional fields as possible are filled at once.
		 */
		val mockToShowMaxHeightOfProductListingCell =
			OldProduct(
				id = "mockToShowMaxHeightOfProductlistingCell",
				name = "Strandkurv med en meget lang snor efter og endnu længere håndtag",
				subTitle = "40 x 40 cm.",
				description = "Anna og Clara elsker at bruge tid i deres have, og tiden bruges særligt gerne på at læser en bog eller nyde et glas forfriskende lemonade. For at tilføje et element af blødhed og hygge til udelivet, har søstrene udstyret deres havestole med denne stolehynde.\n\n" +
						"\"Det er skønt at have et blødt sted at sidde udenfor,\" siger Clara. \n\n" +
						"\"Med hynder kan De give Deres havemøbler et helt nyt udtryk,\" supplerer Anna.",
				shortDescription = "En blød siddeplads",
				labeling = Labeling(
					commercial = immutableListOf(
						CommercialLabel.Asthma,
						CommercialLabel.EcoCert,
						CommercialLabel.FairTrade
					),
					legal = immutableListOf(LegalLabel.ElectronicsDumping, LegalLabel.Ce),
					safety = OldSafety.mock1
				),
				allVariants = immutableListOf(OldVariant.mockToShowMaxHeightOfProductListingCell),
				comparisonUnit = ComparisonUnit.Meter,
				imageUrls = immutableListOf("https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max"),
				environmentalImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				secondaryImageUrl = "https://images.shop.example/catalog/72458-1-504606-004_miljo_a.jpg?height=1000&width=1920&quality=70&format=jpg&mode=max",
				brand = Brand.Bloompost,
				brandName = "Bloompost",
				shippingPriceClass = 0,
				warnings = immutableListOf("Farlig ved indtagelse.", "Forårsager alvorlig øjenirritation.", "Kan forårsage sløvhed eller svimmelhed."),
				careInstructions = emptyImmutableList(),
				cleaning = emptyImmutableList(),
				foodHandling = emptyImmutableList(),
				categoryIds = emptyImmutableList(),
				downloads = emptyImmutableList(),
				shippingLabel = ShippingLabel.Special,
				displayIcon = DisplayIcon.None,
				variantInfo = OldProductVariantInfo(type = VariantType.Color, label = "Farve")
			)
	}

	/**
	 * A getter, so the filter runs and a new list is built on every access. price and
	 * preferredVariant each call it again.
	 */
	val noneExpiredVariants get() = allVariants.filter { !it.isExpired }.toImmutableList()

	/**
	 * Returns Starting with the lowest price when non-expired variants disagree on price, and
	 * Fixed otherwise. Prices [100.0, 120.0] give Starting(100.0), while [100.0, 100.0] or a
	 * single variant give Fixed(100.0).
	 */
	val price: Price
		get() {
			val variantPrices = noneExpiredVariants.map { it.unitPriceInclVat }
			// Compares every price except the last against the last, using exact Double equality.
			// For an empty list, dropLast leaves nothing and all() is true, so the result counts
			// as uniform and takes the Fixed branch.
			val hasDifferentVariantPrices = !variantPrices.dropLast(1).all { it == variantPrices.lastOrNull() }

			return if (hasDifferentVariantPrices) {
				// This branch runs only with at least two prices, so minOrNull is not null here.
				Price.Starting(variantPrices.minOrNull() ?: allVariants.minOfOrNull { it.unitPriceInclVat } ?: 0.0)
			} else {
				// If every variant has expired, the price comes from the first entry of
				// allVariants even though it is expired. With no variants at all, it is 0.0.
				Price.Fixed(variantPrices.firstOrNull() ?: allVariants.firstOrNull()?.unitPriceInclVat ?: 0.0)
			}
		}

	fun preferredVariant(variantStock: List<VariantStock>?): OldVariant? {
		// Takes the first in-stock entry in the order of the given list. A null list, or one with
		// nothing in stock, leaves preferredSku null.
		val preferredSku = variantStock?.firstOrNull { it.inStock }?.sku
		// The in-stock sku wins only if its variant has not expired. Otherwise the result is the
		// first non-expired variant, then the first variant of any kind. It is null only when
		// allVariants is empty.
		return noneExpiredVariants.firstOrNull { it.sku == preferredSku } ?: noneExpiredVariants.firstOrNull()
		?: allVariants.firstOrNull()
	}

	// Two products count as equal when the five fields summed in hashCode match
	override fun equals(other: Any?): Boolean {
		// Identity shortcut before any field comparison.
		if (other === this) return true
		if (other !is OldProduct) return false
		// Variants, labeling, images, brand and every other property are ignored, so a copy() that
		// changes only those still equals the original.
		return id == other.id && name == other.name && subTitle == other.subTitle &&
			description == other.description && shortDescription == other.shortDescription
	}

	/**
	 * Summing the five string hashes keeps hashCode consistent with equals, because equal products
	 * have equal fields. Int addition wraps silently on overflow, and because the sum ignores
	 * order, swapping two field values yields the same hash.
	 */
	override fun hashCode(): Int =
		id.hashCode() + name.hashCode() + subTitle.hashCode() + description.hashCode() + shortDescription.hashCode()
}
