// Stand-in for the remote token server that javaSocket.Main reads, which can't be reached from
// here. For each connection it reads the request's header lines, then streams TOKEN the way Main
// decodes it: for each character, each of its 8 bits from the most significant, 20 writes of zero
// bytes, the first of them 100 bytes long for a 0 bit and 200 for a 1 bit.
// Run it without a build: java stubs/DevZero.java PORT TOKEN
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DevZero {

    public static void main(String args[]) throws Exception{
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("Listening on port " + args[0]);
        while(true){
            try (Socket user = server.accept()) {
                user.setTcpNoDelay(true);
                BufferedReader in = new BufferedReader(new InputStreamReader(user.getInputStream()));
                String line;
                while((line = in.readLine()) != null && !line.isEmpty());
                OutputStream out = user.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes());
                for(char c : args[1].toCharArray()){
                    for(int bit = 7; bit >= 0; bit--){
                        for(int k = 0; k < 20; k++){
                            // the pause keeps each write apart, so that it reaches Main as one read
                            Thread.sleep(10);
                            out.write(new byte[k == 0 && (c >> bit & 1) == 1 ? 200 : 100]);
                        }
                    }
                }
            }catch (IOException e){
                System.out.println("Client left: " + e.getMessage());
            }
        }
    }
}
