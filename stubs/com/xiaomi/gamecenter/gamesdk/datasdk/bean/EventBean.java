package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/**
 * Stand-in for the datasdk's event bean; time is set on timed reports.
 */
public class EventBean extends ItemBean {
    private long time;

    public EventBean(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        super(key, secondKey, value, extra1, extra2, extra3, extra4, items);
    }

    public void setTime(long time) {
        this.time = time;
    }
}
