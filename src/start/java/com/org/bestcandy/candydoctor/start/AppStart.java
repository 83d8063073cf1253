package com.org.bestcandy.candydoctor.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import stubserver.BackendServer;

/**
 * The start command: brings up the backend stand-in, launches the launcher activity with the
 * application under Robolectric, and prints each screen it reaches and each toast. Lines on
 * standard input act as the user: "click ID" (or the text of a tab or button, also in a popup or dialog),
 * "hold ID" (a long press, also on a text), "type ID TEXT" (TEXT "{code:PHONE}" stands for the code
 * the backend sent to PHONE), "item TEXT" (taps the row of a shown list showing TEXT, also in a dialog),
 * "dialog right|left", "photo FILE" (the gallery, camera or crop app asked last answers with this
 * picture), "back", "wait SECONDS" (by the app's clock and the wall clock). A view that is not
 * enabled takes no click.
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
            screens.onToast = text -> System.out.println("toast: " + text);
            screens.launch(WelcomeActivity.class);
            show(screens, Duration.ofSeconds(3));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+", 3);
                String rest = line.trim().substring(words[0].length()).trim();
                System.out.println("> " + line.trim());
                switch (words[0]) {
                    case "click":
                        if (!screens.click(rest)) {
                            System.out.println("not enabled: " + rest);
                        }
                        break;
                    case "hold":
                        screens.hold(rest);
                        break;
                    case "type":
                        String text = words.length > 2 ? words[2] : "";
                        if (text.startsWith("{code:")) {
                            String phone = text.substring(6, text.length() - 1);
                            screens.waitFor("a code for " + phone, () -> server.verificationCode(phone) != null);
                            text = server.verificationCode(phone);
                        }
                        ((TextView) screens.view(words[1])).setText(text);
                        break;
                    case "item":
                        screens.pick(rest);
                        break;
                    case "photo":
                        screens.answer(Activity.RESULT_OK, photo(screens.outside.get(screens.outside.size() - 1), new File(rest)));
                        break;
                    case "dialog":
                        ((AlertDialog) screens.dialog()).getButton("left".equals(words[1])
                                ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
                        break;
                    case "back":
                        screens.current().onBackPressed();
                        break;
                    case "wait":
                        // the app also reads the wall clock (System.currentTimeMillis), which only real time moves
                        long until = System.currentTimeMillis() + Duration.ofSeconds(Long.parseLong(words[1])).toMillis();
                        screens.run(Duration.ofSeconds(Long.parseLong(words[1])));
                        Thread.sleep(Math.max(0, until - System.currentTimeMillis()));
                        break;
                    default:
                        System.out.println("unknown command: " + words[0]);
                }
                show(screens, Duration.ofSeconds(1));
            }
        }

        private String printed;

        /** What the gallery, camera or crop app hands back when the user chooses this picture. */
        private static Intent photo(Intent request, File picture) throws IOException {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                Files.copy(picture.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
            }
            if (request.getBooleanExtra("return-data", false)) {
                return new Intent().putExtra("data", BitmapFactory.decodeFile(picture.getPath()));
            }
            return output != null ? null : new Intent().setData(Uri.fromFile(picture.getAbsoluteFile()));
        }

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
