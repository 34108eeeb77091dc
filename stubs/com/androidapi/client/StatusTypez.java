// Stand-in for the video platform's Android client library (not served by any registry): the client's states.
package com.androidapi.client;

public enum StatusTypez {
    Connected, Timeout, DisConnected, ReConnectSuccess, ReConnectFailed, GotMsg
}
