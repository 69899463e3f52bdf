/*
 * Sends the user to this app's store listing. It tries a market: link first and falls back to the
 * web address when no app handles that link.
 */
package com.calsanix.ui.views.screens.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ManuelForceUpdateViewModel @Inject constructor() : ViewModel() {

    /**
     * Opens this app's store page, in the store app when there is one, else in the browser.
     */
    fun openPlayStore(context: Context) {
        val packageName = context.packageName
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an activity, such
        // as the application context.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
