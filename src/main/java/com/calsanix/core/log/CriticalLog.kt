/*
 * An Exception subclass that adds no state beyond its message.
 */
package com.calsanix.core.log

class CriticalLog(message: String) : Exception(message) {
}
