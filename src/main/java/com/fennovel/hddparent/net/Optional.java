/*
 * Declares an empty generic class with no fields or methods.
 */
package com.fennovel.hddparent.net;

public class Optional<T> {
}
