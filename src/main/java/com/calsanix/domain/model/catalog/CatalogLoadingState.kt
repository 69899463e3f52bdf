/*
 * Enumerates three phases of loading the catalog, from initial to finished.
 */
package com.calsanix.domain.model.catalog

enum class CatalogLoadingState { Initial, Continuous, Finished }
