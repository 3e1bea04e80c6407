/*
 * Holds one public int value for each of six platform fields and has no methods.
 */
package com.allevan.event_plus.common.data;

public class platform_object {

    public int nIos;
    public int nAndroid;
    public int nTstore;
    public int nPc;
    public int nNaver;
    public int nEtc;
}
