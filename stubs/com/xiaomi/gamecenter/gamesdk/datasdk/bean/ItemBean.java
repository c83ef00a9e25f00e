package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/**
 * Stand-in for the datasdk's report bean: one report's fields, or one entry of another report's
 * items. EventBean and PageBean add to it.
 */
public class ItemBean {
    private final String key;
    private final String secondKey;
    private final String value;
    private final String extra1;
    private final String extra2;
    private final String extra3;
    private final String extra4;
    private final List<ItemBean> items;
    private PageBean page;

    public ItemBean(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        this.key = key;
        this.secondKey = secondKey;
        this.value = value;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.items = items;
    }

    /**
     * The page the report was made on.
     */
    public void setPage(PageBean page) {
        this.page = page;
    }
}
