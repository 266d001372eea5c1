/*
 * Dagger qualifier, kept at runtime, that tells bindings of one type apart.
 */
package it.elvidex.devapp.auth.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Authenticated
