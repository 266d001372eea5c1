/*
 * Type tags for page components, each used by exactly one Component subclass.
 */
package com.mirelor.tv.core.page.model

enum class ComponentType {
    JUMBOTRON,
    CONTINUE_WATCHING,
    CAROUSEL,
    PORTRAIT_CAROUSEL,
    LARGE_PORTRAIT_CAROUSEL,
    PORTRAIT_EXPANDABLE_CAROUSEL
}
