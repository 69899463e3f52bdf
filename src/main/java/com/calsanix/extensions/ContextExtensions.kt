package com.calsanix.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings

/**
 * Opens url in the default browser even when the app itself handles the link, so links of the
 * app's own domain do not come back into the app.
 */
fun Context.forceOpenInExternalBrowser(url: String) {
    val browser = packageManager
        .resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_DEFAULT_ONLY)
        ?.activityInfo?.packageName
    // NEW_TASK is needed because the receiver may be a non-Activity context, which cannot start an
    // activity without it.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Without a default browser "android" (the app chooser) resolves; then the system chooses.
    if (browser != null && browser != "android") {
        // Pinning the package skips the app's own link handling.
        intent.setPackage(browser)
    }
    // When nothing handles url, ActivityNotFoundException reaches the caller; it is not caught
    // here.
    startActivity(intent)
}

/**
 * Opens url in the app the system picks for it, e.g. a store link in the store app.
 */
fun Context.forceOpenInDefaultApp(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the system settings page of this app, e.g. to grant a denied permission.
 */
fun Context.openAppSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/**
 * Opens a new email to recipient with the subject and text filled in, in an email app.
 */
fun Context.openEmail(recipient: String, subject: String, text: String) {
    // SENDTO with a bare "mailto:" limits the choice to email apps. The recipient goes in
    // EXTRA_EMAIL, which takes a String array.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * A short vibration as feedback, e.g. after a scan or a copy.
 */
fun Context.vibrateDevice() {
    // From API 31 the vibrator comes from VibratorManager; older releases only have
    // VIBRATOR_SERVICE.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    // VibrationEffect exists from API 26; older releases only take a duration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MILLISECONDS, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(VIBRATION_MILLISECONDS)
    }
}

/**
 * Duration of one feedback pulse: 50 ms.
 */
private const val VIBRATION_MILLISECONDS = 50L

/**
 * The activity this context belongs to, found by unwrapping ContextWrappers; null when there is
 * none, e.g. for the application context.
 */
val Context.activity: Activity?
    get() = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity
        else -> null
    }
