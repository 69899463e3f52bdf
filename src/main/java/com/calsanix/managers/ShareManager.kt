/*
 * Opens the system share chooser in one of two ways. The first shares a text link built from a
 * ShareIdentifier and reports the share to Tracking. The second shares a local file exposed
 * through a FileProvider. The file version returns true or false, and any exception it meets is
 * logged and turned into false.
 */
package com.calsanix.managers

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.calsanix.core.log.Logger
import com.calsanix.domain.model.product.ShareIdentifier
import com.calsanix.domain.tracking.Tracking
import java.io.File

object ShareManager {

    /**
     * Shows Android Share Action dialog
     */
    fun showShareAction(context: Context, shareIdentifier: ShareIdentifier) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareIdentifier.shareURL())
        intent.type = "text/plain"
        Tracking.share(shareIdentifier.sharingItem)
        val shareIntent = Intent.createChooser(intent, null)
        context.startActivity(shareIntent)
    }

    fun showShareActionFile(context: Context, filePath: String?): Boolean {
        return try {
            // A null or empty path returns false before any intent is built.
            if (filePath.isNullOrEmpty())
                return false
            val file = Intent(Intent.ACTION_SEND)
            // The authority must match a FileProvider declared for the app; otherwise
            // getUriForFile throws, and the catch below returns false.
            val contentProvider = FileProvider.getUriForFile(context, "com.calsanix.provider", File(filePath))
            file.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            file.type = "*/*"
            file.putExtra(Intent.EXTRA_STREAM, contentProvider)
            file.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val shareIntent = Intent.createChooser(file, null)
            context.startActivity(shareIntent)
            true
        } catch (e: Exception) {
            Logger.logError(e)
            false
        }
    }

}
