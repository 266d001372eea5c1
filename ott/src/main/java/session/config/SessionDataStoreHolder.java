/*
 * Holds, in a one-element static array, a reflective property reference named dataStore whose
 * getter takes a Context and returns a DataStore. The constructor does nothing.
 */
package session.config;

import java.util.Objects;

import properties.KProperty;
import reflect.DefaultConstructorMarker;
import reflect.PropertyReference1Impl;
import reflect.Reflection;

public final class SessionDataStoreHolder {
    public static final KProperty[] dataStoreProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(SessionDataStoreHolder.class,
                "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0 );
        // Throws NullPointerException during class initialization if Reflection.factory is null.
        Objects.requireNonNull(Reflection.factory);
        properties[0] = property;
        dataStoreProperties = properties;
    }

    public SessionDataStoreHolder(DefaultConstructorMarker marker) {
    }
}
