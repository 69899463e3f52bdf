/*
 * Contract for requesting an app locale and reporting configuration changes back.
 */
package com.calsanix.domain.managers.locale

import java.util.Locale

interface ILocaleManager {

    fun setLocale (locale: Locale)
    fun onConfigurationChanged(locale: Locale?)
}
