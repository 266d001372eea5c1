/*
 * String constants naming the two error kinds carried by NavigationCommand.Error.
 */
package com.mirelor.tv.core.error

object ErrorType {

    val TYPE_ERROR = "TYPE_ERROR"
    val TYPE_NETWORK_ERROR = "TYPE_NETWORK_ERROR"
}
