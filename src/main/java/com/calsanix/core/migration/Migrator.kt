/*
 * Brings data in the "SharedPreferences" file up to latestVersion and records the version reached
 * under "CurrentDataVersion". migrate treats a store at version 0 with neither "Market" nor
 * "Authentication" as already current. Otherwise each version from the stored one up to
 * latestVersion runs its own step. Steps for versions 0 to 3 each run the old-authentication
 * migration, so a store at version 0 runs it four times.
 */
package com.calsanix.core.migration

import android.content.Context
import android.content.SharedPreferences
import com.calsanix.core.log.Logger
import com.calsanix.core.migration.oldAuthentication.OldAuthenticationMigrator

class Migrator(context: Context) {

    companion object {

        private const val latestVersion = 4
    }

    private val sharedPreferences = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

    fun migrate() {
        val currentVersion = sharedPreferences.getInt("CurrentDataVersion", 0)

        Logger.log("Current DATA version: $currentVersion")

        // A fresh install has no stored data and starts at the latest version
        val startVersion = if ((!sharedPreferences.contains("Market") && !sharedPreferences.contains("Authentication")) && currentVersion == 0) {
            Logger.log("Just installed, setting DATA version to $latestVersion")

            latestVersion

        } else {

            currentVersion
        }

        // A stored version above latestVersion is neither migrated nor rewritten.
        val migratedVersion = if (startVersion < latestVersion) {
            Logger.log("Migrating DATA from version $startVersion to $latestVersion")

            migrate(startVersion, latestVersion)

            latestVersion

        } else {
            Logger.log("No DATA upgrade necessary")

            startVersion
        }

        // For example, a fresh install reads 0 and writes 4, while a store already at 4 writes
        // nothing.
        if (currentVersion != migratedVersion) {
            Logger.log("DATA migrated to version $migratedVersion")

            sharedPreferences.edit().putInt("CurrentDataVersion", migratedVersion).apply()
        }
    }

    private fun migrate(currentVersion: Int, latestVersion: Int) {

        if (currentVersion == latestVersion) {
            return
        }

        migrateVersion(currentVersion)

        migrate(currentVersion + 1, latestVersion)
    }

    private fun migrateVersion(version: Int) {

        when (version) {

            0, 1, 2, 3 -> OldAuthenticationMigrator(sharedPreferences).migrate()
        }
    }
}
