// Stand-in for the video platform's Android client library (not served by any registry): a line-based TCP client.
// It sends "LOGIN <user> <password>" and reads "LOGIN OK" or "LOGIN FAIL" back as a LoginRespMsg; the server
// stand-in is stubs/standin/VideoPlatformServer.java.
package com.androidapi.client;

import android.content.Context;

import SuperSight.Phone.Common.LoginRespMsg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleAndroidClient {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private final List<IClientStatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Socket socket;

    public SimpleAndroidClient(Context context) {
    }

    public void addStatusListener(IClientStatusListener listener) {
        listeners.add(listener);
    }

    public void removeStatusListener(IClientStatusListener listener) {
        listeners.remove(listener);
    }

    private void fire(StatusTypez type, Object data) {
        for (IClientStatusListener listener : listeners) {
            listener.StateChange(type, data);
        }
    }

    /** Connects; false when the server can't be reached. */
    public synchronized boolean open(String host, int port) {
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
        socket = s;
        fire(StatusTypez.Connected, null);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        });
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("LOGIN ")) {
                    fire(StatusTypez.GotMsg, new LoginRespMsg("LOGIN OK".equals(line)));
                }
            }
        } catch (IOException ignored) {
            // the connection dropped or was closed
        }
        if (socket == s) {
            socket = null;
            fire(StatusTypez.DisConnected, null);
        }
    }

    /** Sends the account; false when there is no connection or it can't be written. */
    public synchronized boolean login(String user, String password, boolean encrypted) {
        Socket s = socket;
        if (s == null) {
            return false;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(("LOGIN " + user + " " + password + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void close() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
