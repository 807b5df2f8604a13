/*
 * Declares an empty class with no fields or methods.
 */
package com.fennovel.hddparent.tools;

public class Constant {
}
