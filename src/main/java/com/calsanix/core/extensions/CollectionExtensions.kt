/*
 * Builders for kotlinx immutable collections, each backed by a persistent list, set or map, so the
 * result has the Immutable type as well as the content.
 */
package com.calsanix.core.extensions

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The spread copies the vararg elements into the list in argument order.
 */
fun <T> immutableListOf(vararg elements: T): ImmutableList<T> = persistentListOf(*elements)

/**
 * The given elements without the nulls.
 */
fun <T : Any> immutableListOfNotNull(vararg elements: T?): ImmutableList<T> = elements.filterNotNull().toImmutableList()

fun <T> emptyImmutableList(): ImmutableList<T> = persistentListOf()

fun <T> emptyImmutableSet(): ImmutableSet<T> = persistentSetOf()

/**
 * With duplicate keys, the later pair's value wins.
 */
fun <K, V> immutableMapOf(vararg pairs: Pair<K, V>): ImmutableMap<K, V> = persistentMapOf(*pairs)

fun <K, V> emptyImmutableMap(): ImmutableMap<K, V> = persistentMapOf()
