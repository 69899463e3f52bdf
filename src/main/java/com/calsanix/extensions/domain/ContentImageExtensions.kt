/*
 * Chooses the image processor format for a content image: JPG only for Jpg content, PNG for every
 * other type.
 */
package com.calsanix.extensions.domain

import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.managers.ImageProcessorManager

val ContentImage.imageFormat
    get() = when (contentType) {
        ContentImage.ContentType.Jpg -> ImageProcessorManager.Format.JPG
        else -> ImageProcessorManager.Format.PNG
    }
