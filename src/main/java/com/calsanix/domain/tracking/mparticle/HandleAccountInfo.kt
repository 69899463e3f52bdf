/*
 * Records newsletter acceptance at signup, using an access method derived from the account's
 * external authentication provider; a null info records nothing.
 */
package com.calsanix.domain.tracking.mparticle

import com.calsanix.domain.model.tracking.AccessMethod
import com.calsanix.domain.model.user.AccountInfo

internal fun MParticleTracking.handleAccountInfo(info: AccountInfo?) {
    info?.let {
        val method = AccessMethod.init(it.externalAuthenticationProvider)
        acceptingNewsletterAsPartOfSignup(method)
    }
}
