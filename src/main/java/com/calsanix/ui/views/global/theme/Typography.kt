/*
 * Sets up the app's Compose Material text styles. Five font families are loaded from bundled font
 * resources. They are combined into four Material Typography sets (Brandon, Gibson Regular, Gibson
 * Book, Serendipity) and into many standalone TextStyle values that screens use directly. Every
 * TextStyle here sets Hyphens.Auto, and sizes are in sp, so they scale with the user's font
 * setting. All values are top-level vals initialised once, in source order, with no mutable state.
 */
package com.calsanix.ui.views.global.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.sp
import com.calsanix.R

/**
 * Each family wraps a single Font with default weight, so every style using it draws glyphs from
 * that one file, even styles that ask for FontWeight.Medium.
 */
private val Serendipity = FontFamily(Font(R.font.serendipity))
private val GibsonBook = FontFamily(Font(R.font.gibson_book))
val GibsonRegular = FontFamily(Font(R.font.gibson_regular))
private val BrandonRegular = FontFamily(Font(R.font.brandon_regular))
private val BrandonMedium = FontFamily(Font(R.font.brandon_medium))

/**
 * Typography slots not passed here, such as body1, button and caption, keep Material's default
 * styles. So brandonTypography.body1 is not bodyText, unlike the two Gibson sets below.
 */
val brandonTypography = Typography(
    h1 = TextStyle(
        fontSize = 28.sp,
        fontFamily = BrandonRegular,
        lineHeight = 32.sp,
        hyphens = Hyphens.Auto
    ),
    h2 = TextStyle(
        fontSize = 22.sp,
        fontFamily = BrandonRegular,
        lineHeight = 24.sp,
        hyphens = Hyphens.Auto
        ),
    h3 = TextStyle(fontSize = 16.sp, fontFamily = BrandonRegular, lineHeight = 22.sp, hyphens = Hyphens.Auto),
    h4 = TextStyle(fontSize = 16.sp, fontFamily = BrandonMedium, lineHeight = 22.sp, hyphens = Hyphens.Auto),
    h5 = TextStyle(fontSize = 18.sp, fontFamily = BrandonMedium, lineHeight = 22.sp, hyphens = Hyphens.Auto),
)

/**
 * This style and PreviewTitleRegular share size and line height and differ only in weight and
 * family, so switching between them does not move surrounding layout.
 */
val previewTitleMedium = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = BrandonMedium,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

val PreviewTitleRegular = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

/**
 * lineHeight is left unspecified. Merged onto another style it takes that style's value; otherwise
 * line spacing comes from the font's own metrics.
 */
val navigationTitle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = BrandonMedium,
    hyphens = Hyphens.Auto,
)

private val TitleBrandon = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = BrandonMedium,
    lineHeight = 26.sp,
    hyphens = Hyphens.Auto
)

val titleBrandonRegular = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 28.sp,
    hyphens = Hyphens.Auto,
)

/**
 * subHeader1 to subHeader3 step down 2sp at a time (12, 10, 8), each with a line height 2sp above
 * its size. subHeader4 does not follow that series.
 */
val subHeader1 = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 14.sp,
    hyphens = Hyphens.Auto,
)

val subHeader2 = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 12.sp,
    hyphens = Hyphens.Auto,
)

val subHeader3 = TextStyle(
    fontSize = 8.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 10.sp,
    hyphens = Hyphens.Auto,
)

val subHeader4 = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonMedium,
    lineHeight = 22.sp,
    hyphens = Hyphens.Auto,
)

/**
 * button and buttonLink share family and the 16sp line height, so a 14sp and a 12sp label sit on
 * rows of equal height.
 */
val button = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = BrandonMedium,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto,
)

val buttonLink = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = BrandonMedium,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto,
)

val buttonLinkRegular = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 11.sp,
    hyphens = Hyphens.Auto,
)

/**
 * This style and naviBottom differ only in weight and family, so marking a bottom-bar item as
 * selected keeps its 9sp/11sp metrics.
 */
val selectedNaviBottom = TextStyle(
    fontSize = 9.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = BrandonMedium,
    lineHeight = 11.sp,
    hyphens = Hyphens.Auto,
)

val naviBottom = TextStyle(
    fontSize = 9.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 11.sp,
    hyphens = Hyphens.Auto,
)

val tag = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 13.sp,
    hyphens = Hyphens.Auto,
)

val categoryNavigation = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = BrandonRegular,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto,
)

/**
 * bodyText must stay above both Gibson typographies, which read it for body1. Top-level vals in
 * one file initialise in source order, so moving it below them would hand them an uninitialised
 * value. 16sp with a 24sp line height gives a 1.5 ratio; at a font scale of 1.25 these become 20sp
 * and 30sp.
 */
val bodyText = TextStyle(
    fontSize = 16.sp,
    fontFamily = GibsonBook,
    lineHeight = 24.sp,
    hyphens = Hyphens.Auto
)

/**
 * This set and gibsonBookTypography share every size and share body1. They differ in family, and
 * h1 here uses 26sp line height against 29sp in the Book set.
 */
val gibsonTypography = Typography(
    h1 = TextStyle(
        fontSize = 24.sp,
        fontFamily = GibsonRegular,
        lineHeight = 26.sp,
        hyphens = Hyphens.Auto
    ),
    h2 = TextStyle(fontSize = 18.sp, fontFamily = GibsonRegular, lineHeight = 22.sp, hyphens = Hyphens.Auto),
    h3 = TextStyle(fontSize = 16.sp, fontFamily = GibsonRegular, lineHeight = 24.sp, hyphens = Hyphens.Auto),
    body1 = bodyText
)

val gibsonBookTypography = Typography(
    h1 = TextStyle(fontSize = 24.sp, fontFamily = GibsonBook, lineHeight = 29.sp, hyphens = Hyphens.Auto),
    h2 = TextStyle(fontSize = 18.sp, fontFamily = GibsonBook, lineHeight = 22.sp, hyphens = Hyphens.Auto),
    h3 = TextStyle(fontSize = 16.sp, fontFamily = GibsonBook, lineHeight = 24.sp, hyphens = Hyphens.Auto),
    body1 = bodyText
)

/**
 * This matches titleBrandonRegular's 24sp/28sp metrics in the Gibson family, so either title fits
 * the same space.
 */
val titleGibsonRegular = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = GibsonRegular,
    lineHeight = 28.sp,
    hyphens = Hyphens.Auto,
)

private val VariantPicker = TextStyle(
    fontSize = 11.sp,
    fontFamily = GibsonRegular,
    lineHeight = 12.sp,
    hyphens = Hyphens.Auto
)

/**
 * detailHeader and detailText have identical metrics and differ only in family, so a header and
 * its text line up row for row.
 */
val detailHeader = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonRegular,
    lineHeight = 18.sp,
    hyphens = Hyphens.Auto,
)

val detailText = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonBook,
    lineHeight = 18.sp,
    hyphens = Hyphens.Auto,
)

/**
 * Line height equals font size, so a name that wraps gets no extra space between lines.
 */
val productName = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonRegular,
    lineHeight = 14.sp,
    hyphens = Hyphens.Auto,
)

val checkmarkText = TextStyle(
    fontSize = 16.sp,
    fontFamily = GibsonRegular,
    lineHeight = 22.sp,
    hyphens = Hyphens.Auto
)

val listItemBook = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonBook,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

val inputFieldText = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonRegular,
    lineHeight = 24.sp,
    hyphens = Hyphens.Auto
)

/**
 * Both label sizes, 12sp here and 10sp below, keep a 16sp line height, so swapping labels leaves
 * field height unchanged.
 */
val inputFieldLabelNew = TextStyle(
    fontSize = 12.sp,
    fontFamily = GibsonBook,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

val inputFieldLabel = TextStyle(
    fontSize = 10.sp,
    fontFamily = GibsonBook,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

/**
 * ToggleText and accordionText hold identical settings as separate values, so editing one leaves
 * the other as is.
 */
val ToggleText = TextStyle(
    fontSize = 12.sp,
    fontFamily = BrandonMedium,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

val accordionText = TextStyle(
    fontSize = 12.sp,
    fontFamily = BrandonMedium,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

/**
 * petiteHeadline and petiteText share 12sp/14sp and differ only in family.
 */
val petiteHeadline = TextStyle(
    fontSize = 12.sp,
    fontFamily = GibsonRegular,
    lineHeight = 14.sp,
    hyphens = Hyphens.Auto
)

val petiteHeader = TextStyle(
    fontSize = 10.sp,
    fontFamily = BrandonRegular,
    lineHeight = 14.sp,
    hyphens = Hyphens.Auto
)

val simpleText = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonBook,
    lineHeight = 20.sp,
    hyphens = Hyphens.Auto
)

val petiteText = TextStyle(
    fontSize = 12.sp,
    fontFamily = GibsonBook,
    lineHeight = 14.sp,
    hyphens = Hyphens.Auto
)

/**
 * 10sp on a 13sp line; at font scale 1.0 each line takes 13sp of height.
 */
val finePrint = TextStyle(
    fontSize = 10.sp,
    fontFamily = GibsonBook,
    lineHeight = 13.sp,
    hyphens = Hyphens.Auto
)

private val SpotName = TextStyle(
    fontSize = 13.sp,
    fontFamily = GibsonRegular,
    lineHeight = 14.sp,
    hyphens = Hyphens.Auto
)

/**
 * spotPrice and spotLink use the Book family at different sizes, 13sp/14sp and 11sp/13sp.
 */
val spotPrice = TextStyle(
    fontSize = 13.sp,
    fontFamily = GibsonBook,
    lineHeight = 14.sp,
    hyphens = Hyphens.Auto
)

val spotLink = TextStyle(
    fontSize = 11.sp,
    fontFamily = GibsonBook,
    lineHeight = 13.sp,
    hyphens = Hyphens.Auto
)

/**
 * 8sp text on a 12sp line gives the same 1.5 ratio as bodyText.
 */
val unitPriceTiny = TextStyle(
    fontSize = 8.sp,
    fontFamily = GibsonBook,
    lineHeight = 12.sp,
    hyphens = Hyphens.Auto
)

/**
 * 20sp with a 26sp line height leaves 6sp of leading.
 */
val price = TextStyle(
    fontSize = 20.sp,
    fontFamily = GibsonRegular,
    lineHeight = 26.sp,
    hyphens = Hyphens.Auto
)

private val ButtonLarge = TextStyle(
    fontSize = 16.sp,
    fontFamily = BrandonMedium,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

private val ButtonLinkSmall = TextStyle(
    fontSize = 10.sp,
    fontFamily = BrandonMedium,
    lineHeight = 12.sp,
    hyphens = Hyphens.Auto
)

private val InputFieldError = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonBook,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

val inputFieldReminder = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonBook,
    lineHeight = 18.sp,
    hyphens = Hyphens.Auto
)

val detailTextSmall = TextStyle(
    fontSize = 12.sp,
    fontFamily = GibsonRegular,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

/**
 * detailTextSmall and priceDetails share 12sp/16sp and differ only in family.
 */
val priceDetails = TextStyle(
    fontSize = 12.sp,
    fontFamily = GibsonBook,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

val listItemRegular = TextStyle(
    fontSize = 14.sp,
    fontFamily = GibsonRegular,
    lineHeight = 16.sp,
    hyphens = Hyphens.Auto
)

/**
 * At 6sp this is the smallest size in the file; at font scale 2.0 it renders at 12sp.
 */
val oekoTex = TextStyle(
    fontSize = 6.sp,
    fontFamily = GibsonRegular,
    lineHeight = 8.sp,
    hyphens = Hyphens.Auto
)

/**
 * Only h1 and h2 are set. All other slots keep Material defaults with the default font family, not
 * Serendipity.
 */
val serendipityTypography = Typography(
    h1 = TextStyle(fontSize = 40.sp,
        fontFamily = Serendipity,
        lineHeight = 42.sp,
        hyphens = Hyphens.Auto
    ),
    h2 = TextStyle(fontSize = 30.sp,
        fontFamily = Serendipity,
        lineHeight = 32.sp,
        hyphens = Hyphens.Auto
    )
)
