/*
 * Holds a Kakao user's ID and UUID strings as public fields.
 */
package com.allevan.event_plus.common.data;

public class Kakao_User_Info {

    public String strID;
    public String strUUID;
}
