/*
 * Single entry point for named events with optional JSON data: returns the channel id for
 * getChannelId and forwards other registered events to AdvEvent.
 */
package com.valtatix.colors;

import android.util.Log;

import com.valtatix.colors.adv.AdvEvent;

public class Event {
    /**
     * 发送事件
     * @param event 事件名称
     * @param json 事件数据（JSON格式)，可能为空
     */
    public static String SendEventToNative(String event, String json) {
        Log.i("Unity", String.format("SendEventToNative eventId: %s  eventData: %s", event, json));
        if("getChannelId".equals(event)) {
            return AdvEvent.getInstance().getChannelId();
        }

        // Unregistered names are dropped silently; every path except getChannelId returns an empty
        // string.
        if (AdvEvent.getInstance().hasEventId(event)) {
            AdvEvent.getInstance().distributeEvent(event, json);
        }

        return "";
    }
}
