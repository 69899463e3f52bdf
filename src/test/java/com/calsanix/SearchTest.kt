package com.calsanix

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextReplacement
import com.calsanix.testing.AppUiTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A second search on the same screen, as a guest of the United Kingdom market: the stock in stores for two postal
 * codes, the range for a word with hits and one without, and a category listing filtered and sorted.
 */
class SearchTest : AppUiTest() {
    /**
     * Like enterAsGuest, but switches to the United Kingdom market when another one is proposed.
     */
    private fun enterAsGuestInTheUnitedKingdom() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_continue_as_guest))
        waitFor(app.getString(R.string.select_market_headline))
        val uk = "United Kingdom (English)"
        val proposed = show("proposed-market")
        if (uk !in proposed) {
            // Matches texts shaped like "United Kingdom (English)": a run without brackets or
            // digits, a space, then one bracketed part. This picks the proposed market out of the
            // screen's other texts.
            tap(proposed.first { Regex("[^()0-9]+ \\([^()]+\\)").matches(it) })
            tap(uk)
            waitFor(uk)
        }
        tap(app.getString(R.string.select_market_continue_button))
        waitFor("Welcome to the stand-in shop")
    }

    /** Replaces the text of the screen's search field. */
    private fun search(term: String) {
        waitFor(hasSetTextAction())
        // Replacing rather than appending the text makes the second search run on its own term.
        compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextReplacement(term)
        compose.waitForIdle()
    }

    /**
     * The match is a substring, so any text that merely contains [text] counts.
     */
    private fun shown(text: String) = count(hasText(text, substring = true)) > 0

    @Test
    fun aSecondStoreSearchReplacesTheFirst() {
        enterAsGuestInTheUnitedKingdom()
        tap(app.getString(R.string.categories_screen_title))
        tap("Home decor")
        tap("Candles & lights")
        tap("Pillar candle")
        tap(hasText("In stock in", substring = true))
        search("211 22")
        waitFor("Malmö")
        show("store-inventory-malmo")
        assertFalse(shown("Sample Store"))
        // A term that no store matches must empty the list, not leave the previous hits on screen.
        search("zz!")
        waitFor(app.getString(R.string.no_stores_found_for, "zz!"))
        show("store-inventory-no-match")
        assertFalse(shown("Sample Store"))
    }

    @Test
    fun aSearchWithoutHitsSaysSo() {
        enterAsGuestInTheUnitedKingdom()
        tap(app.getString(R.string.discover_screen_title))
        search("candle")
        waitFor("Pillar candle")
        show("search-candle")
        search("xylophone")
        waitFor(app.getString(R.string.browsing_search_no_result, "xylophone"))
        show("search-xylophone")
        // The hits of the first search must be gone once the second finds none.
        assertFalse(shown("Pillar candle"))
    }

    @Test
    fun aListingIsFilteredAndSorted() {
        enterAsGuestInTheUnitedKingdom()
        tap(app.getString(R.string.categories_screen_title))
        tap("Home decor")
        // Before filtering, the category counts 8 products. The metal filter narrows that to 3,
        // which the button and the count below check.
        waitFor(app.getString(R.string.common_products_available, "8"))
        // the filter button takes taps once the listing has loaded (its grid shows the products)
        waitFor("Glass vase")
        tap(app.getString(R.string.common_filters_name))
        tap("Metal")
        // The enabled check keeps the later tap from landing on the button before it takes taps.
        val viewProducts = hasText(app.getString(R.string.view_products, 3), ignoreCase = true) and isEnabled()
        waitFor(viewProducts)
        val metal = listOf("Folding side table", "String lights", "Brass candle holder")
        // the first row of the listing beneath the sheet, most popular first
        assertEquals(listOf("Folding side table", "Brass candle holder"), show("filters-metal").filter { it in metal })
        // The sort applies to the listing beneath the sheet at once, so String lights moves into
        // the first row before the sheet closes.
        tap(app.getString(R.string.sort_price_descending))
        waitFor("String lights")
        tap(viewProducts)
        waitFor(app.getString(R.string.common_filters_active, 1))
        val listing = show("listing-metal-price-descending")
        // The count text is compared ignoring case, as the listing may show it in another case.
        assertTrue(listing.any { it.equals(app.getString(R.string.common_products_available, "3"), ignoreCase = true) })
        assertEquals(listOf("Folding side table", "String lights"), listing.filter { it in metal })
    }
}
