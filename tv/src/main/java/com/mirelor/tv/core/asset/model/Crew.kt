/*
 * Pairs a name with a type string; equality compares both fields.
 */
package com.mirelor.tv.core.asset.model

data class Crew(val name: String, val type: String)
