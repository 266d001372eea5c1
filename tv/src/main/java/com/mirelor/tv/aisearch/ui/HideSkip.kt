/*
 * Marker interface with no members for implementers to provide.
 */
package com.mirelor.tv.aisearch.ui

interface HideSkip
