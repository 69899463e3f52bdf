/*
 * Declares a single init method that produces a value of type T.
 */
package com.calsanix.core.interfaces

interface Initializable<T> {

    fun init(): T
}
