/*
 * Package-private pair of an event id and its total view count, with no accessors.
 */
package com.allevan.event_plus.common.data;

public class recv_click_info {

    int nEventId;
    int nTotalView;
}
