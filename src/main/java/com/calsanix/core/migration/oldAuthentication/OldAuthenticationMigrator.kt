/*
 * Converts authentication stored in the old JSON shape into the polymorphic
 * PersistedAuthentication JSON under the "Authentication" key. migrate first tries to read that
 * key in the new shape and stops if this gives a value. Otherwise it parses the key, then the
 * "CorruptedAuthentication" key, with OldPersistedAuthentication.fromJson. The first old value
 * found is rewritten as an Account, or as an ExternalAccount when it has external data. If neither
 * key parses, a leftover "Authentication" value is removed. Already migrated data returns early,
 * which lets Migrator call this once per version step.
 */
package com.calsanix.core.migration.oldAuthentication

import android.content.SharedPreferences
import com.calsanix.api.services.helpers.jsonAdapters.LocaleJsonAdapter
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class OldAuthenticationMigrator(private val sharedPreferences: SharedPreferences) {

    /**
     * Rebuilds authentication from the "CorruptedAuthentication" backup. Its steps match
     * migrateOldPersistedAuthentication except for the log message, so only the source of the
     * value differs.
     */
    private fun migrateCorruptedOldPersistedAuthentication(corruptedAuthenticationBackup: OldPersistedAuthentication, sharedPreferences: SharedPreferences) {

        Logger.log("Migrating corrupted old persisted authentication")

        // Old values without external data become plain accounts. Values with external data become
        // external accounts that keep the old user id, with the provider always written as
        // Facebook, the only value the old enum has.
        val authentication = if (corruptedAuthenticationBackup.external == null) {

            PersistedAuthentication.Account(corruptedAuthenticationBackup.token)

        } else PersistedAuthentication.ExternalAccount(corruptedAuthenticationBackup.token, ExternalAuthenticationProvider.Facebook, corruptedAuthenticationBackup.external!!.userId)

        val editor = sharedPreferences.edit()

        // Matches the Moshi setup migrate reads with, so the value written here has the shape that
        // migrate's first check looks for on a later call.
        val moshi = Moshi.Builder()
                .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                        .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                        .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                        .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                        .withDefaultValue(null)
                )
                .add(KotlinJsonAdapterFactory())
                .add(LocaleJsonAdapter())
                .build()

        val json = moshi.adapter(PersistedAuthentication::class.java).toJson(authentication)

        // apply updates the in-memory preferences at once and writes to disk later, so the
        // read-back below already sees the new value.
        editor.putString("Authentication", json).apply()

        // The read-back only decides whether success is logged; nothing else depends on it.
        val persistedJson = sharedPreferences.getString("Authentication", null)

        if (persistedJson != null) {
            Logger.log("Migrated from old persisted authentication to new value")
        }
    }

    private fun migrateOldPersistedAuthentication(oldPersistedAuthentication: OldPersistedAuthentication, sharedPreferences: SharedPreferences) {

        Logger.log("Migrating old persisted authentication")

        val authentication = if (oldPersistedAuthentication.external == null) {

            PersistedAuthentication.Account(oldPersistedAuthentication.token)

        } else PersistedAuthentication.ExternalAccount(oldPersistedAuthentication.token, ExternalAuthenticationProvider.Facebook, oldPersistedAuthentication.external!!.userId)

        val editor = sharedPreferences.edit()

        val moshi = Moshi.Builder()
                .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                        .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                        .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                        .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                        .withDefaultValue(null)
                )
                .add(KotlinJsonAdapterFactory())
                .add(LocaleJsonAdapter())
                .build()

        val json = moshi.adapter(PersistedAuthentication::class.java).toJson(authentication)

        editor.putString("Authentication", json).apply()

        val persistedJson = sharedPreferences.getString("Authentication", null)

        if (persistedJson != null) {
            Logger.log("Migrated from old persisted authentication to new value")
        }
    }

    fun migrate() {

        // A thrown parse error or a null result both mean the stored value is not in the new
        // shape.
        val persistedAuthentication = try {

            val json = sharedPreferences.getString("Authentication", null)

            if (json != null) {

                val moshi = Moshi.Builder()
                        .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                                .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                                .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                                .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                                .withDefaultValue(null)
                        )
                        .add(KotlinJsonAdapterFactory())
                        .add(LocaleJsonAdapter())
                        .build()

                // withDefaultValue(null) makes an unknown "type" label give null instead of
                // throwing.
                moshi.adapter(PersistedAuthentication::class.java).fromJson(json)

            } else {

                null
            }

        } catch (exception: Exception) {

            null
        }

        if (persistedAuthentication != null) {

            Logger.log("Already migrated authentication")

            return
        }

        // The same key is parsed again, now in the old shape; failures here and inside fromJson
        // both end as null.
        val oldPersistedAuthentication = try {

            val json = sharedPreferences.getString("Authentication", null)

            if (json != null) {

                OldPersistedAuthentication.fromJson(json)

            } else {

                null
            }

        } catch (exception: Exception) {

            null
        }

        // The backup key is read on every call but used only when the main key gives nothing.
        val corruptedOldPersistedAuthentication = try {

            val json = sharedPreferences.getString("CorruptedAuthentication", null)

            if (json != null) {

                OldPersistedAuthentication.fromJson(json)

            } else {

                null
            }

        } catch (exception: Exception) {

            null
        }

        // The main key takes precedence, so if both keys parse, the backup is ignored.
        if (oldPersistedAuthentication != null) {

            migrateOldPersistedAuthentication(oldPersistedAuthentication, sharedPreferences)

        } else if (corruptedOldPersistedAuthentication != null) {

            migrateCorruptedOldPersistedAuthentication(corruptedOldPersistedAuthentication, sharedPreferences)

        } else {

            // Neither shape parses, so any value under "Authentication" is unreadable and is
            // removed; a missing key leaves nothing to do.
            val currentAuthentication = sharedPreferences.getString("Authentication", null)

            if (currentAuthentication != null) {

                Logger.log("Could not migrate authentication")

                sharedPreferences.edit().remove("Authentication").apply()
            }
        }
    }
}
