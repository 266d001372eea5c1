/*
 * Process-wide mutable flag on a singleton object, false until some caller sets it.
 */
package com.mirelor.tv.snowplow

object PatchwallProperty {
    var isRunningOnPatchwall = false
}
