package com.torrerix.bhojpuri;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts stubs/content_server.py for the tests, and lets the main looper run until an answer has come. */
public final class ContentServer {
    private static Process process;

    public static void start() throws Exception {
        if (answers()) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/content_server.py")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 200 && !answers(); i++) {
            Thread.sleep(50);
        }
    }

    public static void stop() throws Exception {
        process.destroy();
        process.waitFor();
    }

    private static boolean answers() {
        try (Socket socket = new Socket("localhost", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
