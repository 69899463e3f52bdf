/*
 * Gives IIntentProvider callers an explicit Intent for MainActivity built on the application
 * context; each read builds a new Intent, so flags or extras a caller adds stay with that caller.
 */
package com.calsanix.providers

import android.content.Context
import android.content.Intent

import com.calsanix.domain.provider.IIntentProvider
import com.calsanix.ui.views.global.navigation.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class IntentProvider @Inject constructor(@ApplicationContext private val context: Context) : IIntentProvider {
    override val newIntent: Intent get() {
        return Intent(context, MainActivity::class.java)
    }
}
