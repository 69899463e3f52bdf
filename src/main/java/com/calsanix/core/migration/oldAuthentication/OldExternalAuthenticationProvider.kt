/*
 * Lists the providers an old stored authentication can name, matched by exact name.
 */
package com.calsanix.core.migration.oldAuthentication

enum class OldExternalAuthenticationProvider {

    Facebook

}
