// Stand-in for the video platform's Android client library (not served by any registry).
package com.androidapi.client;

public interface IClientStatusListener {
    void StateChange(StatusTypez type, Object data);
}
