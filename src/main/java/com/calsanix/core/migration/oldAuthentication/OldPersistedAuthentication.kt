/*
 * Models authentication in its old stored form: a token plus optional external-provider data,
 * parsed from JSON with org.json. fromJson reads "token" and, when an "external" key exists,
 * passes the same top-level object to External.fromJson. Each level catches its own failures, logs
 * them and returns null. A malformed external part therefore gives an instance whose external is
 * null, which the migrator turns into a plain account.
 */
package com.calsanix.core.migration.oldAuthentication

import com.calsanix.core.log.Logger
import org.json.JSONObject
import java.io.Serializable

class OldPersistedAuthentication(
        val token: String,
        val external: External?
) : Serializable {

    class External(
            private val provider: OldExternalAuthenticationProvider,
            val userId: String
    ) : Serializable {

        companion object {

            private const val serialVersionUID = 1L

            /**
             * Takes the top-level object and looks up "external" itself;
             * {"token":"t","external":{"provider":"Facebook","userId":"u"}} gives
             * External(Facebook, "u").
             */
            fun fromJson(jsonObject: JSONObject): External? {

                return try {

                    val externalJsonObject = jsonObject.getJSONObject("external")

                    val providerName = externalJsonObject.getString("provider")

                    // valueOf needs the exact enum name, so any other spelling throws and ends as
                    // null.
                    val provider = OldExternalAuthenticationProvider.valueOf(providerName)

                    val userId = externalJsonObject.getString("userId")

                    External(provider, userId)

                } catch (parseException: Exception) {
                    Logger.log("Failed to parse external authentication provider")
                    null
                }
            }
        }

        override fun equals(other: Any?): Boolean {

            if (this === other) {
                return true
            }

            if (other !is External) {
                return false
            }

            if (provider != other.provider) return false
            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {

            var result = provider.hashCode()

            result = 31 * result + userId.hashCode()

            return result
        }

        override fun toString(): String {
            return "External(provider=$provider, userId=$userId)"
        }
    }

    companion object {

        private const val serialVersionUID = 1L

        fun fromJson(value: String): OldPersistedAuthentication? {

            return try {

                val jsonObject = JSONObject(value)

                // A missing token throws, which makes the whole result null.
                val token = jsonObject.getString("token")

                // has is true even for a JSON null value; getJSONObject then throws inside
                // External.fromJson, which leaves external null.
                val external = if (jsonObject.has("external")) {

                    OldPersistedAuthentication.External.fromJson(jsonObject)

                } else {

                    null
                }

                OldPersistedAuthentication(token, external)

            } catch (parseException: Exception) {

                Logger.log("Failed to parse persisted authentication")

                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is OldPersistedAuthentication) {
            return false
        }

        if (token != other.token) return false
        if (external != other.external) return false

        return true
    }

    override fun hashCode(): Int {

        var result = token.hashCode()

        // A null external adds 0, consistent with equals treating two null externals as equal.
        result = 31 * result + (external?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "OldPersistedAuthentication(token=$token, external=$external)"
    }
}
