/*
 * Serves a fixed HTTP greeting on the port given as the first argument, or 8080. Each accepted
 * socket gets its own Server thread, which reads the request on a helper thread for about 50 ms,
 * prints it, writes the prepared response and closes both streams. The static cnt counts finished
 * handlers and is embedded in responses built later.
 */
package javaSocket;

import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class Server extends Thread {
    private static Integer cnt = 0;

    public static void main(String args[]) throws Exception{
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        while(true){
            new Server(server.accept()).start();
        }
    }

    /**
     * Built when the instance is created, so it carries cnt as of that accept. The body is 12
     * characters, the digits and a newline, so cnt 7 gives a length of 14.
     */
    private String ans =
            "HTTP/1.1 200 OK\nContent-Type: text/html\nContent-Length: " +
                    (13 + cnt.toString().length()) + "\n\n" +
                    "Hello world " + cnt.toString() + "\n";

    public void run(){
        try {
            StringBuilder sb = new StringBuilder();
            // read the request for a short time, then stop the reader
            Runnable r = () -> {
                char[] buff = new char[256];
                int c;
                try {
                    // The interrupt flag is checked only between reads, so the loop exits only
                    // after the read already underway returns.
                    while (!Thread.currentThread().isInterrupted() && (c = in.read(buff)) != -1) {
                        System.out.println("Read " + c);
                        synchronized (sb) { sb.append(buff, 0, c); }
                    }
                }catch(Exception ex){ex.printStackTrace();}
            };
            Thread t = new Thread(r);
            t.start();
            Thread.sleep(50);
            t.interrupt();
            synchronized (sb) { System.out.println(sb); }
            System.out.println("Sending answer...");
            // Sent once the reader is told to stop, whether or not the request was complete.
            out.write(ans);
            System.out.println("Complete" +
                    "\n\n\n\n" +
                    "\n\n");

            out.close();
            in.close();
        }catch (Exception e){e.printStackTrace();}
        cnt++;
    }

    private BufferedWriter out = null;
    private InputStreamReader in = null;

    Server(Socket user){
        try {
            in = new InputStreamReader(user.getInputStream());
            out = new BufferedWriter(new OutputStreamWriter(user.getOutputStream()));
        }catch (Exception e){e.printStackTrace();}
    }
}
