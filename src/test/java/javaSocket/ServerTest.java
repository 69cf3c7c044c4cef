package javaSocket;

import static org.junit.Assert.assertEquals;

import java.net.Socket;
import org.junit.Test;

public class ServerTest {
    private static final int PORT = 18080;

    @Test
    public void answersEachConnectionWithTheCountBeforeIt() throws Exception {
        Thread server = new Thread(() -> {
            try {
                Server.main(new String[]{String.valueOf(PORT)});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Daemon, so the JVM can exit while Server.main still runs.
        server.setDaemon(true);
        server.start();
        // Gives the server time to bind before the first connection.
        Thread.sleep(500);
        assertEquals("Hello world 0\n", body());
        // the count rises only after the handler has closed the connection
        Thread.sleep(200);
        assertEquals("Hello world 1\n", body());
    }

    private static String body() throws Exception {
        try (Socket socket = new Socket("localhost", PORT)) {
            socket.getOutputStream().write("GET / HTTP/1.1\r\nHost: localhost\r\n\r\n".getBytes());
            // readAllBytes returns once the server closes the connection; the body is whatever
            // follows the first "\n\n".
            return new String(socket.getInputStream().readAllBytes()).split("\n\n", 2)[1];
        }
    }
}
