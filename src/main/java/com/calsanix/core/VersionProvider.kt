/*
 * Reads the installed package's info once, when the provider is constructed, and keeps its version
 * code as a Long and its version name.
 */
package com.calsanix.core

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The installed app's version, read once from the PackageManager.
 */
class VersionProvider @Inject constructor(@ApplicationContext context: Context) {
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    val versionCode: Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    /**
     * A package without a version name gives an empty string.
     */
    val versionName: String = packageInfo.versionName ?: ""
}
