/*
 * Public-field record of the client's state: its Android id string and that id's size, version,
 * user id, agreement and notification values, and then one counter for each game genre or reward
 * type.
 */
package com.allevan.event_plus.common.data;

public class client_object {

    public String strAndroidID;
    public int nAndroidID_Size;
    public int nVersion;
    /**
     * TimeOutService reads this field and starts a push connection only when it is greater than 0.
     */
    public int nUserID;
    public int nAgree;
    public int nNoti;
    public int nCasual_Count;
    public int nPuzzle_Count;
    public int nSimulation_Count;
    public int nRPG_Count;
    public int nRacing_Count;
    public int nAdventure_Count;
    public int nIt_Count;
    public int nFighting_Count;
    public int nQuiz_Count;
    public int nTCG_Count;
    public int nMORPG_Count;
    public int nRTS_Count;
    public int nNurture_Count;
    public int nWord_Count;
    public int nShooting_Count;
    public int nBoard_Count;
    public int nEtc_Count;
    public int nSNG_Count;
    public int nSport_Count;
    public int nFPS_Count;
    public int nGoStop_Poker_Count;
    public int nMMORPG_Count;
    public int nAction_Count;
    public int nCategory_Etc_Count;
    public int nAOS_Count;
    public int nSale_Count;
    public int nIngame_coupon_Count;
    public int nPoint_cash_back_Count;
    public int nCash_compensation_Count;
    public int nGift_card_Count;
    public int nIngame_item_non_consumable_Count;
    public int nIngame_item_consumable_Count;
    public int nEducation_Count;
    public int nRhythm_Action_Count;

    public int nEtc1_Count;


}
