package com.fennovel.hddparent.net;

/**
 * Holds no members, so it does nothing by itself.
 */
public class DataNullObervable {
}
