/*
 * Pairs an event id with an update flag as public fields.
 */
package com.allevan.event_plus.common.data;

public class click_view_info {

    public int nEventId;
    public boolean bIsUpdate;
}
