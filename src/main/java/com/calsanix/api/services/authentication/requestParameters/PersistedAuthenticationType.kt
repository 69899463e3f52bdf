/*
 * Tags which PersistedAuthenticationDTO subclass a value is, one constant per subclass.
 */
package com.calsanix.api.services.authentication.requestParameters

enum class PersistedAuthenticationType {
    Anonymous,
    Account,
    ExternalAccount
}
