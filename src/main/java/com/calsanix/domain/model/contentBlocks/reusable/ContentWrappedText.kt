/*
 * Keeps a title in two renderings: value, passed through removingLineBreakIdentifiers, and
 * multilineValue, passed through breakingLines, both produced by the companion invoke from a
 * single nullable string. The numbered mocks cover null, empty, short and long titles, plus titles
 * that contain a newline, &shy; or <wbr>.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.core.extensions.breakingLines
import com.calsanix.core.extensions.removingLineBreakIdentifiers

data class ContentWrappedText(
    val value: String,
    val multilineValue: String
) {
    companion object {
        /**
         * The title parameter name selects this overload over the primary constructor; a null
         * title gives empty strings for both fields rather than null.
         */
        operator fun invoke(title: String?): ContentWrappedText = ContentWrappedText(
            value = title?.removingLineBreakIdentifiers() ?: "",
            multilineValue = title?.breakingLines() ?: ""
        )

        /**
         * All eighteen mocks are built when the companion object initializes, so each one runs
         * both text extensions once at that point.
         */
        val mock1 = ContentWrappedText(title = "Varm velkomst.")
        val mock2 = ContentWrappedText(title = null)
        val mock3 = ContentWrappedText(title = "Her er en samling")
        val mock4 = ContentWrappedText(title = "Sommer & sol")
        val mock5 = ContentWrappedText(title = "Ud i naturen")
        val mock6 = ContentWrappedText(title = "")
        val mock7 = ContentWrappedText(title = "Bolig\ninteriør")
        val mock8 = ContentWrappedText(title = "Mit hjem skal kunne&shy;få mig til at smile")
        val mock9 = ContentWrappedText(title = "Mette og hendes mand, Lars, tog arbejdshandskerne på, da de overtog et trangt, mørkt sommerhus, som havde ligget til salg i mere end 200 dage. \n\nSe, hvordan parret har tryllet det om til det fineste sommerhelle")
        val mock10 = ContentWrappedText(title = "En verden af vidunderlige<wbr>øjeblikke til dem")
        val mock11 = ContentWrappedText(title = "Drageboller til de modige helte")
        val mock12 = ContentWrappedText(title = "Ud i det blå")
        val mock13 = ContentWrappedText(title = "Finurlig intro")
        val mock14 = ContentWrappedText(title = "Clara anbefaler")
        val mock15 = ContentWrappedText(title = "Overskrift med lys farve")
        val mock16 = ContentWrappedText(title = "Overskrift med lys farve&shy;som er lidt for lang til at være overskrift")
        val mock17 = ContentWrappedText(title = "Børnefødselsdag med det hele")
        val mock18 = ContentWrappedText(title = "Et sanseligtsuperfedt hjem med stil")
    }
}
