/*
 * Declares an empty final class with no members, usable only as a type or class reference.
 */
package com.mopub.mobileads.yandex.common;

public final class EmptyMarker {
}
