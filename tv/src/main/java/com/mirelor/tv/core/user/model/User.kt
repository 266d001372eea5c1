/*
 * Common base type that lets GetUser return either LoggedUser or AnnonymusUser.
 */
package com.mirelor.tv.core.user.model

abstract class User
