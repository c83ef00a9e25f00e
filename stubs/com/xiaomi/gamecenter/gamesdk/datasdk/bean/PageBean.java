/*
 * Adds nothing to ItemBean but its type.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/**
 * Stand-in for the datasdk's page bean.
 */
public class PageBean extends ItemBean {
    public PageBean(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        super(key, secondKey, value, extra1, extra2, extra3, extra4, items);
    }
}
