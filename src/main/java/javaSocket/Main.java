/*
 * Reads a bit-encoded message from an HTTP resource. It asks how many characters to recover, opens
 * one connection, and does 160 reads for each character. The length of every twentieth read
 * becomes one bit, most significant first, and the decoded characters are printed together at the
 * end.
 */
package javaSocket;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

public class Main{

    public static void main(String args[]) throws Exception{
        System.out.print("Сколько байт считать: ");
        Scanner in = new Scanner(System.in);
        int num = in.nextInt();

        // The address can be overridden with the devzero.url system property.
        URL obj = new URL(System.getProperty("devzero.url", "https://devzero.q.2020.ugractf.ru/token/dev/zero"));
        URLConnection con = obj.openConnection();
        InputStreamReader stream = new InputStreamReader(con.getInputStream());

        StringBuilder sb = new StringBuilder();
        char[] buff = new char[1024];

        for(int i = 0; i < num; i++){
            System.out.println(i);
            int cur = 0;
            // each bit takes 20 reads; the length of the first read decides its value
            for(int j = 0; j < 8; j++){
                for(int k = 0; k < 20; k++){
                    int c = stream.read(buff);
                    if(k==0){
                        cur *= 2;
                        // For example, first-read lengths of 100 then 7 give bits 0 then 1, and a
                        // read returning -1 also counts as 1.
                        cur += c==100?0:1;
                    }
                }
            }
            sb.append((char) cur);
        }
        System.out.println(sb);
    }
}
