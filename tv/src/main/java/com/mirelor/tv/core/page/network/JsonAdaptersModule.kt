/*
 * Decodes JSON `Component` objects into a concrete subclass chosen by their "type" field, and adds
 * this factory to Dagger's set of Moshi `JsonAdapter.Factory` bindings. Each label is the name of
 * a `ComponentType` constant. No default value is set, so the adapter fails on any other label.
 */
package com.mirelor.tv.core.page.network

import com.mirelor.tv.core.page.model.Component
import com.mirelor.tv.core.page.model.ComponentType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
class JsonAdaptersModule {
    @Provides
    @IntoSet
    fun componentAdapter(): JsonAdapter.Factory {
        // `CAROUSEL` maps to `Collection`, not to a class named after it.
        return PolymorphicJsonAdapterFactory.of(Component::class.java, "type")
            .withSubtype(Component.Jumbotron::class.java, ComponentType.JUMBOTRON.name)
            .withSubtype(Component.Collection::class.java, ComponentType.CAROUSEL.name)
            .withSubtype(Component.ContinueWatching::class.java, ComponentType.CONTINUE_WATCHING.name)
            .withSubtype(Component.CollectionPortrait::class.java, ComponentType.PORTRAIT_CAROUSEL.name)
            .withSubtype(Component.CollectionLargePortrait::class.java, ComponentType.LARGE_PORTRAIT_CAROUSEL.name)
            .withSubtype(Component.CollectionExpandablePortrait::class.java, ComponentType.PORTRAIT_EXPANDABLE_CAROUSEL.name)
    }
}
