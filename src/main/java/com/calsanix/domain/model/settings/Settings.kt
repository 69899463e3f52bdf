/*
 * Backs ISettings with one private SharedPreferences file: every property reads its key on each
 * get, falling back to a default, and writes it with apply on set. Authentication and both markets
 * are stored as JSON through Moshi, with authentication decoded by its "type" field. Six values
 * are mirrored into settingFlow, which their setters update; getters never emit. logOut resets
 * identity and user counters mostly through the same setters, so their side effects, such as
 * emitting or removing keys, still run.
 */
package com.calsanix.domain.model.settings

import android.content.Context
import com.calsanix.api.services.helpers.jsonAdapters.LocaleJsonAdapter
import com.calsanix.core.extensions.toFormat
import com.calsanix.core.extensions.tryToDateTime
import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.model.user.Market
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import org.threeten.bp.LocalDateTime

/**
 * A single instance is injected everywhere, so every observer collects the same settingFlow and
 * every writer goes through the same preferences handle.
 */
@Singleton
class Settings @Inject constructor(
    @ApplicationContext context: Context
): ISettings {
    /**
     * Uses the application context, so the store is not tied to any screen, and MODE_PRIVATE keeps
     * the file to this app. It has to be declared before settingFlow, because that initializer
     * reads preferences through the getters.
     */
    private val sharedPreferences = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

    /**
     * Seeded at construction by calling the six getters, so it starts in step with the stored
     * values. After that, only the setters of those six properties change it, each through copy so
     * the other fields keep their values.
     */
    override val settingFlow = MutableStateFlow(SettingsState(market, temporarySelectedMarket, showDeveloperMenu, showAppInfo, userAcceptedPush, playVideosAutomatically))

    /**
     * Reads and writes MinAppVersionCode on every access and returns 0 when it was never stored.
     * Assigning a different object to forceUpdate would bypass preferences for this value.
     */
    override var forceUpdate: IForceUpdate = object: IForceUpdate {
        override var minAppVersionCode: Int
            get() = sharedPreferences.getInt("MinAppVersionCode", 0)
            set(value) {
                // apply updates the in-memory value at once and writes to disk in the background,
                // so a read right after this already sees the new value.
                sharedPreferences.edit().putInt("MinAppVersionCode", value).apply()
            }
    }

    override var anonymousId: String
        get() {
            // The id is created lazily: the first read with nothing stored generates a random UUID
            // and saves it, so later reads return that same id until logOut removes the key.
            var value = sharedPreferences.getString("AnonymousId", null)

            if (value == null) {
                value = UUID.randomUUID().toString()
                sharedPreferences.edit().putString("AnonymousId", value).apply()
            }

            return value
        }
        set(value) {
            sharedPreferences.edit().putString("AnonymousId", value).apply()
        }

    override var authentication: PersistedAuthentication?
        get() {
            // Stays null when nothing is stored. Otherwise the JSON's "type" field picks
            // Anonymous, Account or ExternalAccount, and an unrecognized type decodes to null
            // through withDefaultValue.
            var persistedAuthentication: PersistedAuthentication? = null

            sharedPreferences.getString("Authentication", null)?.let { storeData ->
                val moshi = Moshi.Builder()
                    .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                        .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                        .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                        .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                        .withDefaultValue(null))
                    .add(KotlinJsonAdapterFactory())
                    .add(LocaleJsonAdapter())
                    .build()
                // If the stored text is malformed, fromJson throws instead of returning null, and
                // nothing in this getter catches that.
                persistedAuthentication = moshi.adapter(PersistedAuthentication::class.java).fromJson(storeData)
            }

            return persistedAuthentication
        }
        set(value) {
            // Encodes with the same subtype labels the getter reads, so a saved Account comes back
            // as Account. A null value removes the key, so the next read returns null.
            if (value != null) {
                val moshi = Moshi.Builder()
                    .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                        .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                        .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                        .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                        .withDefaultValue(null))
                    .add(KotlinJsonAdapterFactory())
                    .add(LocaleJsonAdapter())
                    .build()
                sharedPreferences.edit().putString("Authentication", moshi.adapter(PersistedAuthentication::class.java).toJson(value)).apply()
            } else {
                sharedPreferences.edit().remove("Authentication").apply()
            }
        }

    override var basketId: String
        get() {
            // Returns the all-zero UUID string when no basket is stored; the elvis repeats it only
            // because getString is typed as nullable.
            return sharedPreferences.getString("BasketId", "00000000-0000-0000-0000-000000000000") ?: "00000000-0000-0000-0000-000000000000"
        }
        set(value) {
            sharedPreferences.edit().putString("BasketId", value).apply()
        }

    override var currentDataVersion: Int
        get() {
            // Returns 0 until a version is stored; nothing here reads it back except through this
            // property.
            return sharedPreferences.getInt("CurrentDataVersion", 0)
        }
        set(value) {
            sharedPreferences.edit().putInt("CurrentDataVersion", value).apply()
        }

    override var installationId: String
        get() {
            // Created lazily like anonymousId, but logOut does not remove this key, so the id
            // survives a logout.
            var value = sharedPreferences.getString("InstallationId", null)

            if (value == null) {
                value = UUID.randomUUID().toString()
                sharedPreferences.edit().putString("InstallationId", value).apply()
            }

            return value
        }
        set(value) {
            sharedPreferences.edit().putString("InstallationId", value).apply()
        }

    override var lastStoreInventorySearchTerm: String
        get() {
            // Returns an empty string when no term has been stored yet.
            return sharedPreferences.getString("LastStoreInventorySearchTerm", "") ?: ""
        }
        set(value) {
            sharedPreferences.edit().putString("LastStoreInventorySearchTerm", value).apply()
        }

    override var market: Market
        get() {
            // Starts from the estimated default and replaces it only when the stored JSON decodes
            // to a non-null Market, so both a missing key and a JSON null give the estimate.
            var market = Market.getEstimatedDefault()

            sharedPreferences.getString("Market", null)?.let {
                val moshi = Moshi.Builder()
                    .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                        .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                        .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                        .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                        .withDefaultValue(null))
                    .add(KotlinJsonAdapterFactory())
                    .add(LocaleJsonAdapter())
                    .build()

                market = moshi.adapter(Market::class.java).fromJson(it) ?: market
            }

            return market
        }
        set(value) {
            val moshi = Moshi.Builder()
                .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                    .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                    .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                    .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                    .withDefaultValue(null))
                .add(KotlinJsonAdapterFactory())
                .add(LocaleJsonAdapter())
                .build()
            // Stores before emitting, so a collector that reads market back while handling the
            // emission already gets the new value.
            sharedPreferences.edit().putString("Market", moshi.adapter(Market::class.java).toJson(value)).apply()

            settingFlow.value = settingFlow.value.copy(market = value)
        }

    override var playVideosAutomatically: Boolean
        get() {
            // Defaults to true until the user changes it.
            return sharedPreferences.getBoolean("PlayVideosAutomatically", true)
        }
        set(value) {
            settingFlow.value = settingFlow.value.copy(playVideosAutomatically = value)

            sharedPreferences.edit().putBoolean("PlayVideosAutomatically", value).apply()
        }

    override var salesForceId: String?
        get() {
            return sharedPreferences.getString("SalesForceId", null)
        }
        set(value) {
            // A null value removes the key instead of storing null. The if-expression returns the
            // editor from either branch, so one apply commits whichever change was chosen.
            if (value == null) {
                sharedPreferences.edit().remove("SalesForceId")
            } else {
                sharedPreferences.edit().putString("SalesForceId", value)
            }.apply()
        }

    override var showAppInfo: Boolean
        get() {
            // Defaults to true until set.
            return sharedPreferences.getBoolean("ShowAppInfo", true)
        }
        set(value) {
            settingFlow.value = settingFlow.value.copy(showAppInfo = value)

            sharedPreferences.edit().putBoolean("ShowAppInfo", value).apply()
        }

    override var showDeveloperMenu: Boolean
        get() {
            // Defaults to false until set.
            return sharedPreferences.getBoolean("ShowDeveloperMenu", false)
        }
        set(value) {
            settingFlow.value = settingFlow.value.copy(showDeveloperMenu = value)

            sharedPreferences.edit().putBoolean("ShowDeveloperMenu", value).apply()
        }

    override var temporarySelectedMarket: Market
        get() {
            var market = Market.getEstimatedDefault()

            // Uses its own key, separate from Market, so the temporary choice and the stored
            // market can differ. The fallback to the estimate works the same way as in market.
            sharedPreferences.getString("MarketNonPersistenceV2", null)?.let {
                val moshi = Moshi.Builder()
                    .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                        .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                        .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                        .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                        .withDefaultValue(null))
                    .add(KotlinJsonAdapterFactory())
                    .add(LocaleJsonAdapter())
                    .build()
                market = moshi.adapter(Market::class.java).fromJson(it) ?: market
            }

            return market
        }
        set(value) {
            val moshi = Moshi.Builder()
                .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                    .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                    .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                    .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                    .withDefaultValue(null))
                .add(KotlinJsonAdapterFactory())
                .add(LocaleJsonAdapter())
                .build()
            // Like market, this stores the value before emitting, so collectors that read the
            // property back get the new value.
            sharedPreferences.edit().putString("MarketNonPersistenceV2", moshi.adapter(Market::class.java).toJson(value)).apply()

            settingFlow.value = settingFlow.value.copy(temporarySelectedMarket = value)
        }

    override var userAcceptedPush: Boolean
        get() {
            // Defaults to false until set.
            return sharedPreferences.getBoolean("UserAcceptedPush", false)
        }
        set(value) {
            settingFlow.value = settingFlow.value.copy(userAcceptedPush = value)

            sharedPreferences.edit().putBoolean("UserAcceptedPush", value).apply()
        }

    override var userConsumedNews: LocalDateTime?
        get() {
            // Returns null when nothing is stored or after the value is cleared.
            return sharedPreferences.getString("UserConsumedNews", null)?.tryToDateTime()
        }
        set(value) {
            if (value == null) {
                // Stored as text through toFormat and read back through tryToDateTime, so both
                // extensions have to agree on the format.
                sharedPreferences.edit().remove("UserConsumedNews")
            } else {
                sharedPreferences.edit().putString("UserConsumedNews", value.toFormat())
            }.apply()
        }

    override var userOpenedStoreInventoryCount: Int
        get() {
            // Each of these counters defaults to 0. The setter stores exactly the number it is
            // given, and logOut writes 0 back.
            return sharedPreferences.getInt("UserOpenedStoreInventoryCount", 0)
        }
        set(value) {
            sharedPreferences.edit().putInt("UserOpenedStoreInventoryCount", value).apply()
        }

    override var userPushRequestCount: Int
        get() {
            return sharedPreferences.getInt("UserPushRequestCount", 0)
        }
        set(value) {
            sharedPreferences.edit().putInt("UserPushRequestCount", value).apply()
        }

    override var userSessionsCount: Int
        get() {
            return sharedPreferences.getInt("UserSessionsCount", 0)
        }
        set(value) {
            sharedPreferences.edit().putInt("UserSessionsCount", value).apply()
        }

    override var isMarketConfigured: Boolean
        get() {
            // True only when the Market key holds JSON that decodes to a non-null market. The
            // market getter, by contrast, always returns a value, because it falls back to the
            // estimate.
            var market: Market? = null

            sharedPreferences.getString("Market", null)?.let {
                val moshi = Moshi.Builder()
                    .add(PolymorphicJsonAdapterFactory.of(PersistedAuthentication::class.java, "type")
                        .withSubtype(PersistedAuthentication.Anonymous::class.java, "Anonymous")
                        .withSubtype(PersistedAuthentication.Account::class.java, "Account")
                        .withSubtype(PersistedAuthentication.ExternalAccount::class.java, "ExternalAccount")
                        .withDefaultValue(null))
                    .add(KotlinJsonAdapterFactory())
                    .add(LocaleJsonAdapter())
                    .build()

                market = moshi.adapter(Market::class.java).fromJson(it)

            }

            return market != null
        }
        set(value) {
            // Only clearing is handled here; a market becomes configured by setting it
            if (!value) {
                // After the removal, market returns the estimated default and this getter returns
                // false.
                sharedPreferences.edit().remove("Market").apply()
            }
        }

    /**
     * Removes AnonymousId directly, so the next read of anonymousId generates a fresh UUID.
     * installationId, salesForceId, currentDataVersion, forceUpdate, lastStoreInventorySearchTerm
     * and the four boolean flags are left unchanged.
     */
    override fun logOut() {
        sharedPreferences.edit().remove("AnonymousId").apply()

        // Goes through the setter, so the reset market is stored and also emitted on settingFlow.
        temporarySelectedMarket = Market.getEstimatedDefault()
        authentication = null
        // Writes the same all-zero value that the basketId getter returns when nothing is stored.
        basketId = "00000000-0000-0000-0000-000000000000"
        // Removes the stored Market key, so market falls back to its estimate.
        isMarketConfigured = false
        userSessionsCount = 0
        userPushRequestCount = 0
        userOpenedStoreInventoryCount = 0
        // Goes through the setter, whose null branch removes the key.
        userConsumedNews = null
    }
}
