package com.fennovel.hddparent.net;

import com.alibaba.fastjson.TypeReference;

/**
 * An empty fastjson TypeReference subclass that declares no members.
 */
public final class DataNullObervable$1 extends TypeReference {
}
