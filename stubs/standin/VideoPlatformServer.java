// Stand-in for the video platform's server (it can't be had here): a TCP server on loopback that answers
// "LOGIN <user> <password>" with "LOGIN OK" for the account it was started with and "LOGIN FAIL" otherwise.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A daemon thread accepts clients, and each is served on its own daemon thread. Only lines
 * starting with "LOGIN " get an answer, and the whole line is matched against the account. Closing
 * the socket in stop ends accepting.
 */
public class VideoPlatformServer {
    private final ServerSocket server;
    private final String account;

    public VideoPlatformServer(int port, String user, String password) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        account = "LOGIN " + user + " " + password;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                Thread session = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("LOGIN ")) {
                    out.write((account.equals(line) ? "LOGIN OK\n" : "LOGIN FAIL\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    public void stop() throws IOException {
        server.close();
    }
}
