package com.org.bestcandy.candydoctor.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.BackendServer;

/**
 * The start command: brings up the backend stand-in, launches the launcher activity with the
 * application under Robolectric, and prints each screen it reaches. Lines on standard input act as
 * the user: "click ID" (or the text of a tab or button), "type ID TEXT" (TEXT "{code:PHONE}" stands for the code the backend sent to
 * PHONE), "item TEXT" (taps the list row showing TEXT), "dialog right|left", "back",
 * "wait SECONDS".
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            BackendServer server = BackendServer.start();
            Screens screens = new Screens();
            screens.onScreen = this::print;
            screens.launch(WelcomeActivity.class);
            show(screens, Duration.ofSeconds(3));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+", 3);
                System.out.println("> " + line.trim());
                switch (words[0]) {
                    case "click":
                        screens.click(words[1]);
                        break;
                    case "type":
                        String text = words.length > 2 ? words[2] : "";
                        if (text.startsWith("{code:")) {
                            text = server.verificationCode(text.substring(6, text.length() - 1));
                        }
                        ((TextView) screens.view(words[1])).setText(text);
                        break;
                    case "item":
                        screens.pick(line.trim().substring(4).trim());
                        break;
                    case "dialog":
                        ((AlertDialog) screens.dialog()).getButton("left".equals(words[1])
                                ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
                        break;
                    case "back":
                        screens.current().onBackPressed();
                        break;
                    case "wait":
                        screens.run(Duration.ofSeconds(Long.parseLong(words[1])));
                        break;
                    default:
                        System.out.println("unknown command: " + words[0]);
                }
                show(screens, Duration.ofSeconds(1));
            }
        }

        private String printed;

        private void show(Screens screens, Duration time) {
            screens.run(time);
            print(screens.describe());
        }

        /** Prints a screen unless it looks as it did when printed last. */
        private void print(String screen) {
            if (!screen.equals(printed)) {
                System.out.println("screen: " + screen);
                printed = screen;
            }
        }
    }
}
