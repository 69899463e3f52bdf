/*
 * Intercepts link loads in the info sheet's web view and opens another info sheet when the URL's
 * fragment matches a known anchor, letting all other URLs load normally.
 */
package com.calsanix.ui.views.screens.infosheet

import android.webkit.WebView
import android.webkit.WebViewClient
import com.calsanix.domain.model.disclaimer.InfoSheetType

class InfoSheetWebViewClient (
    private val navigateToInfoSheet : (infoSheetType: InfoSheetType) -> Unit
): WebViewClient() {

    companion object {
        // Maps URL anchors to the info sheet they should open
        private val anchorMap = mapOf(
            "delivery" to InfoSheetType.DeliveryPolicy
        )
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        // Takes the text after the last "#", so "page#delivery" gives "delivery". With no "#" the
        // anchor is empty and matches no entry.
        val anchor = url.substringAfterLast("#", "")
        val infoSheetType = anchorMap[anchor]
        if (infoSheetType != null) {
            navigateToInfoSheet.invoke(infoSheetType)
            // Returning true stops the web view from loading the URL itself.
            return true
        }
        return false
    }
}
