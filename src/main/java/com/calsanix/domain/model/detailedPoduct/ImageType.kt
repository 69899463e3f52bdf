/*
 * Maps the API's image type onto a domain enum.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ImageTypeDTO

enum class ImageType {
	Unspecified,
	PackShot,
	Environmental;

	companion object {
		operator fun invoke(dto: ImageTypeDTO?): ImageType {
			// A missing type falls back to Unspecified; the when below must name every
			// ImageTypeDTO constant or it won't compile.
			if (dto == null) return Unspecified
			return when (dto) {
				ImageTypeDTO.Unspecified -> Unspecified
				ImageTypeDTO.PackShot -> PackShot
				ImageTypeDTO.Environmental -> Environmental
			}
		}
	}
}
