/*
 * Holds one readable and writable minimum app version code.
 */
package com.calsanix.domain.model.settings

interface IForceUpdate {
    var minAppVersionCode: Int
}
