package javaSocket;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import org.junit.Test;

public class MainTest {

    @Test
    public void decodesTheTokenThenReadsOnesPastItsEnd() throws Exception {
        // Runs the stub from its source file; merging stderr lets a startup error also end the
        // wait below.
        Process devZero = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/DevZero.java", "18081", "Hi").redirectErrorStream(true).start();
        PrintStream console = System.out;
        try {
            // Waits for the stub's first line, so Main does not connect before the port is bound.
            new BufferedReader(new InputStreamReader(devZero.getInputStream())).readLine();
            System.setProperty("devzero.url", "http://localhost:18081/token/dev/zero");
            System.setIn(new ByteArrayInputStream("3\n".getBytes()));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            Main.main(new String[0]);
            // once the stream ends, reads return -1, which counts as a 1 bit
            assertTrue(printed.toString("UTF-8").endsWith("\nHi\u00ff" + System.lineSeparator()));
        } finally {
            System.setOut(console);
            // The stub accepts connections forever, so it must be killed.
            devZero.destroy();
        }
    }
}
