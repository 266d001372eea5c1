/*
 * Declares an empty public class that has no members of its own.
 */
package com.mirelor.tv.core.asset.model;

public /* synthetic */ class Frames_$$ExternalSynthetic0 {
}
