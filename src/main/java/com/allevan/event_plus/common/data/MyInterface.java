/*
 * Callback that the async tasks call from onPostExecute with their boolean outcome.
 */
package com.allevan.event_plus.common.data;

public interface MyInterface {
    public void myMethod(boolean bIsSuccess);
}
