package com.calsanix.providers

import android.content.Context
import android.content.Intent

import com.calsanix.domain.provider.IIntentProvider
import com.calsanix.ui.views.global.navigation.MainActivity

/**
 * Builds an explicit intent that targets MainActivity, using the application context that was
 * injected.
 */
class IntentProvider(private val context: Context) : IIntentProvider {
    override fun getNewIntent(): Intent {
        return Intent(context, MainActivity::class.java)
    }
}
