// Stand-in for the video platform's Android client library (not served by any registry): work off the main thread.
package com.androidapi.utils;

public class ProxyThread {
    public void start(Runnable work) {
        new Thread(work).start();
    }
}
