/*
 * Tracks a lazily loaded block's progress: idle, loading, failed or loaded.
 */
package com.calsanix.domain.model.contentBlocks

enum class LazyContentBlockState {
    Idle,
    Loading,
    Error,
    Loaded
}
