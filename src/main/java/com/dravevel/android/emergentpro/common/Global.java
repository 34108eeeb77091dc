package com.dravevel.android.emergentpro.common;

import com.androidapi.client.SimpleAndroidClient;

/** State shared across screens. */
public class Global {
    /** The video platform's client, made by the home screen before it logs in. */
    public static SimpleAndroidClient androidClient;
}
