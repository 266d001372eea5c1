package com.mirelor.tv.core.config.data;

/**
 * Only pulls HomeDataModule into the component and declares no bindings of its own.
 */
@dagger.Module(
    includes = HomeDataModule.class
)
public final class HiltWrapper_HomeDataModule {
}
