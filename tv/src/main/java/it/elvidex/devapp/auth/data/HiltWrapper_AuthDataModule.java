/*
 * Dagger module that adds no bindings of its own and only includes AuthDataModule.
 */
package it.elvidex.devapp.auth.data;

@dagger.Module(
    includes = AuthDataModule.class
)
public final class HiltWrapper_AuthDataModule {
}
