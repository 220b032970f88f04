/*
 * The two ad events, VIEW and CLICK, that the tracking calls take.
 */
package com.miui.zeus.utils.track;

/**
 * The ad events that are tracked.
 */
public enum TrackEvent {
    VIEW,
    CLICK
}
