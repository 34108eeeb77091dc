/*
 * Carries one message string, fixed at construction; ConductActivity posts it through EventBus.
 */
package com.dravevel.android.emergentpro.collect.conduct;

public class CodEvent {

    private String mMsg;

    public CodEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

}
