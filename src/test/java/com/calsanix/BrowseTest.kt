/*
 * Runs browsing flows through the app's UI, each starting as a guest through AppUiTest's helpers,
 * which tap and wait on on-screen texts, run accessibility actions and return the screen's texts
 * from show. Results are checked four ways: by those texts, by standInLog's record of requests, by
 * the basket manager's state, and by what the app hands to Android (a started chooser intent, a
 * downloaded file). The scanner test sets up permission and a camera before entering as a guest,
 * so both are in place before the scanner screen opens.
 */
package com.calsanix

import com.calsanix.testing.AppUiTest
import com.calsanix.testing.ShadowPdfRenderer
import org.robolectric.annotation.Config
import android.Manifest
import android.content.Intent
import android.util.Size
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Browsing jobs: content search by type, the categories and rooms tabs, the scanner, the variant picker, sharing, PDFs. */
@Config(shadows = [ShadowPdfRenderer::class])
class BrowseTest : AppUiTest() {
    @Test
    fun aGuestSeesAllFeatureStories() {
        enterAsGuest()
        tap(app.getString(R.string.discover_screen_title))
        tap(app.getString(R.string.discover_tab_inspiration_title))
        waitFor(app.getString(R.string.feature_stories))
        // the feature stories' "Show more" comes first
        tap(app.getString(R.string.common_show_more))
        // The tap counts only once the log shows a request for the featureStory type. The next
        // wait then holds until no gallery_stories text remains, so the list on screen is the
        // feature stories alone.
        waitUntil { standInLog().contains("type=featureStory") }
        waitUntil { compose.onAllNodes(hasText(app.getString(R.string.gallery_stories), ignoreCase = true)).fetchSemanticsNodes().isEmpty() }
        show("feature-stories")
        waitFor("A calm spring table")
    }

    @Test
    fun theCategoriesTabHidesHiddenCategoriesAndTheRoomsTabNamesTheRooms() {
        enterAsGuest()
        tap(app.getString(R.string.categories_screen_title))
        waitFor("Kitchen & dining")
        // show returns the screen's texts. The hidden category must be absent from them and the
        // rooms tab's label present, both compared ignoring case.
        val texts = show("categories-tab")
        assertFalse(texts.any { it.equals("Archive", ignoreCase = true) })
        assertTrue(texts.any { it.equals("Rooms", ignoreCase = true) })
    }

    @Test
    fun theScannersTypedEntryFindsAProductOrSaysItIsUnknown() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // a phone's back camera, as the camera service lists it (Robolectric's lists none)
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(back).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            // the HAL's formats: YUV_420_888, IMPLEMENTATION_DEFINED (preview), BLOB (JPEG)
            StreamConfigurationMapBuilder.newBuilder().apply {
                // Every listed format gets the same two output sizes, 640x480 and 320x240.
                for (format in 0x21..0x23) addOutputSize(format, Size(640, 480)).addOutputSize(format, Size(320, 240))
            }.build(),
        )
        // The camera is registered under id "0" with the shadow CameraManager.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        enterAsGuest()
        tap(app.getString(R.string.discover_screen_title))
        tap(app.getString(R.string.scanner_top_bar_title))
        tap(app.getString(R.string.or_enter_barcode_manually))
        show("scanner-enter-barcode")
        // Thirteen zeros is a code the lookup does not know, so continuing ends on the error text
        // rather than a product.
        type(hasSetTextAction(), "0000000000000")
        tap(app.getString(R.string.continue_btn))
        waitFor(app.getString(R.string.error))
        show("scanner-unknown-barcode")
        tap(app.getString(R.string.or_enter_barcode_manually))
        // the field keeps what was typed before
        compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextReplacement("2000100010013")
        tap(app.getString(R.string.continue_btn))
        waitFor(app.getString(R.string.addToBasketBook))
        assertTrue(show("scanned-product").any { it.equals("Stoneware mug", ignoreCase = true) })
    }

    /** A listed large item's shipping info opens with its own title (the callback's title, not its text, names the sheet). */
    @Test
    fun aGuestOpensTheShippingInfoOfAListedLargeItem() {
        enterAsGuest()
        tap(app.getString(R.string.categories_screen_title))
        tap("Home decor")
        tap("Small furniture")
        // The action's label is the card's open label followed by "Special delivery". It is looked
        // up on the card whose description contains the table's name.
        act("${app.getString(R.string.product_card_layout_action_open_label)} Special delivery",
            hasContentDescription("Folding side table", substring = true, ignoreCase = true))
        waitFor("Large item")
    }

    @Test
    fun aGuestPicksAnotherVariantFromAListingCell() {
        enterAsGuest()
        openMugsAndCups()
        // the cell offers its variant picker to accessibility as a custom action
        act(app.getString(R.string.product_card_layout_web_configurator_color_label),
            hasContentDescription("Stoneware mug", substring = true, ignoreCase = true))
        waitFor(app.getString(R.string.select_color))
        // the listing's swatches stay in the tree beneath the sheet
        val sheet = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss))
        tap(hasContentDescription("Sage") and sheet)
        waitFor("Colour: Sage")
        show("variant-picker")
        tap(hasText(app.getString(R.string.addToBasketBook), ignoreCase = true) and sheet)
        // Success is read from the basket manager's state, not the screen: a line item whose
        // variant sku is 10001-002.
        waitUntil { app.basketManager.basket.value.lineItems.any { it.variant.sku == "10001-002" } }
    }

    @Test
    fun aGuestSharesAProduct() {
        enterAsGuest()
        openTheMug()
        tap(app.getString(R.string.accessibility_share))
        // The share tap starts a chooser, and Robolectric keeps it as the next started activity.
        // The actual ACTION_SEND intent travels inside the chooser's EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text ends with a path built from the culture en-GB and the variant sku
        // 10001-001.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share/en-GB/variant/10001-001"))
    }

    @Test
    fun aGuestDownloadsTheGuideOfAHowTo() {
        enterAsGuest()
        tap(app.getString(R.string.discover_screen_title))
        tap(app.getString(R.string.discover_tab_inspiration_title))
        tap("Paper crafts")
        waitFor("Simple projects with paper")
        tap("Fold a paper star")
        waitFor("One paper star kit")
        scrollTo(app.getString(R.string.content_block_download))
        tap(app.getString(R.string.content_block_download))
        // the PDF screen downloads the guide into the app's files, then opens it with PdfRenderer (a stand-in here)
        val guide = File(app.getExternalFilesDir(null), "paper-star-guide.pdf")
        // The download counts as done once the file has any bytes. Its first five bytes, read as
        // text, must then be the PDF header "%PDF-".
        waitUntil { guide.length() > 0 }
        assertTrue(guide.readBytes().decodeToString(endIndex = 5) == "%PDF-")
    }
}
