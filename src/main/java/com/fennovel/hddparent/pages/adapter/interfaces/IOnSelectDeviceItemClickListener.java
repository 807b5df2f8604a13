/*
 * Device selection listener type that declares no callback methods of its own.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

public interface IOnSelectDeviceItemClickListener  {
}
