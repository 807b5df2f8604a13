/*
 * An immutable pairing of an icon resource id and a name, both set once by the constructor.
 */
package com.fennovel.hddparent.pages.entity;

import java.util.Objects;

/**
 * A relationship choice: its icon and name; equal when both match.
 */
public class RelationshipBean {

    private int resId;
    private String name;

    public RelationshipBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelationshipBean)) {
            return false;
        }
        RelationshipBean that = (RelationshipBean) o;
        // Both the id and the name must match; a null name equals only another null name.
        return resId == that.resId && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans share a hash code in
        // sets and maps.
        return Objects.hash(resId, name);
    }
}
