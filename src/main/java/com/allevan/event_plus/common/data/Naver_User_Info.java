/*
 * Public-field record of a Naver user profile: ids, profile image URL, age, email, name, birthday,
 * gender, nickname, a message and a result code.
 */
package com.allevan.event_plus.common.data;

public class Naver_User_Info {

    public String strID;
    public String strEncID;
    public String strProfile_Image_Url;
    public int nAge;
    public String strEmail;
    public String strMessage;
    public String strName;
    public String strBirthDay;
    public int nGender;
    public String strNickName;
    public int nReslutCode;

}
