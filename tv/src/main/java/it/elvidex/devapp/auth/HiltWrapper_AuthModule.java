/*
 * A module with no bindings of its own; it only includes AuthModule.
 */
package it.elvidex.devapp.auth;

@dagger.Module(
    includes = {
        AuthModule.class
    }
)
public final class HiltWrapper_AuthModule {
}
