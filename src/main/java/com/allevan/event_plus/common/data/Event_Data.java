/*
 * Public-field record of one event: its id, the id of its game, name, start and end dates, tag,
 * status, URL, extra info, and compensation and loop codes.
 */
package com.allevan.event_plus.common.data;

import java.util.Date;

public class Event_Data  {

    public int nEventID;
    public int nGameID;
    public String strEventName;
    public Date zStart_Date;
    public Date zEnd_Date;
    public int nEvent_Tag;
    public int nEvent_Status;
    public String strEvent_Url;
    public String strEvent_MoreInfo;
    public int nEvent_Compensation;
    public int nEvent_Loop;
}
