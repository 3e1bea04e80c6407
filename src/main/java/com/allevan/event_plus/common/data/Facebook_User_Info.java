package com.allevan.event_plus.common.data;

/**
 * Facebook login profile; the numeric fields stay 0 until filled.
 */
public class Facebook_User_Info {

    public String strID;        //사용자 고유 아이디
    public int nGender;         //성별
    public int nAge;            //연령대
}
