/*
 * Declares an empty class with no fields or methods.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

public class StickySectionHelper {
}
