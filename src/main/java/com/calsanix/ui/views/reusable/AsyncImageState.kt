/*
 * Three-way load status for an image fetched asynchronously.
 */
package com.calsanix.ui.views.reusable

enum class AsyncImageState {
    Loading,
    Error,
    Success
}
