package com.fennovel.hddparent.net;

import com.alibaba.fastjson.TypeReference;

/**
 * Holds no members of its own, so it does nothing by itself.
 */
public class DataNullObervable {

    /**
     * An empty fastjson TypeReference subclass that declares no members.
     */
    public static final class DataTypeReference extends TypeReference {
    }
}
