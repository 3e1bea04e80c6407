/*
 * Plain holder of one banner's id, company name, label, event action, view count, image and market
 * URLs, and resource number.
 */
package com.allevan.event_plus.common.data;

public class Banner_Data {

    public int ID;
    public String Company_Name;
    public String Label;
    public String Event_Action;
    public int ViewCount;
    public String ImageUrl;
    public String MarketUrl;
    public int Resource;
}
