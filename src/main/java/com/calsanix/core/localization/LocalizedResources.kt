/*
 * Resolves string resources through the injected application context, so callers need no Context
 * of their own.
 */
package com.calsanix.core.localization

import android.content.Context
import androidx.annotation.StringRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LocalizedResources @Inject constructor(@ApplicationContext private val context: Context) {

    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        // Spreads the arguments so each one fills its own placeholder.
        return context.getString(resId, *formatArgs)
    }
}
