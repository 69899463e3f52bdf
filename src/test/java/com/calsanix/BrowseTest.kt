package com.calsanix

import com.calsanix.testing.AppUiTest
import androidx.compose.ui.test.hasText
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Browsing jobs: content search by type, the categories and rooms tabs, the scanner, the variant picker, sharing, PDFs. */
class BrowseTest : AppUiTest() {
    @Test
    fun aGuestSeesAllFeatureStories() {
        enterAsGuest()
        tap(app.getString(R.string.discover_screen_title))
        tap(app.getString(R.string.discover_tab_inspiration_title))
        waitFor(app.getString(R.string.feature_stories))
        // the feature stories' "Show more" comes first
        tap(app.getString(R.string.common_show_more))
        waitUntil { File("target/backend-stand-in.log").readText().contains("type=featureStory") }
        waitUntil { compose.onAllNodes(hasText(app.getString(R.string.gallery_stories), ignoreCase = true)).fetchSemanticsNodes().isEmpty() }
        show("feature-stories")
        waitFor("A calm spring table")
    }

    @Test
    fun theCategoriesTabHidesHiddenCategoriesAndTheRoomsTabNamesTheRooms() {
        enterAsGuest()
        tap(app.getString(R.string.categories_screen_title))
        waitFor("Kitchen & dining")
        val texts = show("categories-tab")
        assertFalse(texts.any { it.equals("Archive", ignoreCase = true) })
        assertTrue(texts.any { it.equals("Rooms", ignoreCase = true) })
    }
}
