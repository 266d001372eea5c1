package com.evberen.ottsdk.managers.User;

/**
 * Package-private and memberless; only its implicit constructor exists, usable within this
 * package.
 */
class UserManagerImplSwitchMaps {
}
