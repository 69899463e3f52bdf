/*
 * Hilt module that builds PhoneNumberUtil from the application context for the singleton
 * component.
 */
package com.calsanix.core.hilt

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Provides library helpers that have no @Inject constructor of their own.
 */
@Module
@InstallIn(SingletonComponent::class)
object HelperProviderModule {

    @Provides
    @Reusable
    fun bindPhoneNumberUtil(@ApplicationContext context: Context): PhoneNumberUtil =
        PhoneNumberUtil.createInstance(context)
}
