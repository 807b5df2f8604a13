/*
 * Maps a family-relation label to an avatar drawable from a fixed table, falls back to a custom
 * icon for any other label, and reports whether a label counts as custom.
 */
package com.fennovel.hddparent.tools.factory;

import android.text.TextUtils;

import com.fennovel.hddparent.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：家庭成员头像工厂
 */
public class ProfilePhotoFactory {

    public static Map<String, Integer> iconMap = new HashMap<>();

    static {

        iconMap.put("爸爸", R.drawable.icon_dad);
        iconMap.put("妈妈", R.drawable.icon_mother);
        iconMap.put("爷爷", R.drawable.icon_grandfather);
        iconMap.put("奶奶", R.drawable.icon_grandmother);
        iconMap.put("外公", R.drawable.icon_grandfa);
        iconMap.put("外婆", R.drawable.icon_grandma);
        iconMap.put("哥哥", R.drawable.icon_brother);
        iconMap.put("姐姐", R.drawable.icon_sister);
        iconMap.put("班主任", R.drawable.icon_teacher);


    }

    public static int getIconResId(String relation) {

        // The fallback for labels missing from iconMap, including null, since the HashMap holds no
        // null key.
        int icon = R.drawable.icon_custom;

        if (iconMap.containsKey(relation)) {

            Integer i = iconMap.get(relation);

            if (i != null) {

                icon = i;
            }

        }

        return icon;
    }

    public static boolean isCustomRelation(String relation) {

        // Null or empty labels are reported as not custom, even though getIconResId gives them the
        // custom icon.
        if (TextUtils.isEmpty(relation)) {
            return false;
        }

        return !iconMap.containsKey(relation);
    }
}
