/*
 * Exposes a read-only newIntent property that yields an Android Intent.
 */
package com.calsanix.domain.provider

import android.content.Intent

interface IIntentProvider {
    val newIntent: Intent

}
