/*
 * Declares catalog queries that return ManagerResult. Single lookups accept a nullable string id
 * or numeric content id, and their Category or Boolean payload may itself be null.
 */
package com.calsanix.domain.managers.catalog

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.search.Category

interface ICatalogManager {
    suspend fun getCategory(categoryId: String?, contentId: Int?): ManagerResult<Category?>
    suspend fun getNestedCategories(): ManagerResult<List<Category>>
    suspend fun getRooms(): ManagerResult<List<Category>>
    suspend fun isSubCategory(categoryId: String?, contentId: Int?): ManagerResult<Boolean?>
    suspend fun getParentCategory(child: Category): ManagerResult<Category?>
}
