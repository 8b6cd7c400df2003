package com.apps.gamingwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test host helpers: the backend stand-in behind the Firebase stand-in, and the main looper. */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the backend on the data folder and points the Firebase node "GamingWall" at it. */
    public static BackendServer startBackend(File data) throws IOException {
        BackendServer server = new BackendServer(data).start(0);
        File db = File.createTempFile("firebase", ".json");
        // The file is removed when the JVM exits, not when the test ends.
        db.deleteOnExit();
        // The file then reads {"GamingWall":"<server>/config"}, so the app's config fetch goes to
        // this server.
        Files.write(db.toPath(), ("{\"GamingWall\":\"" + server.url("/config") + "\"}").getBytes(StandardCharsets.UTF_8));
        // A JVM-wide property: the last startBackend call decides what every later reader sees.
        System.setProperty("firebase.database", db.getPath());
        return server;
    }

    /**
     * A backend data folder: each entry is a category folder followed by its image names, as in
     * {"01Alpha_One", "03_red.png"}; settings.json gets the given JSON.
     */
    public static File dataFolder(String settings, String[]... categories) throws IOException {
        // The folder is made under "target", relative to the working directory;
        // createTempDirectory throws if that folder does not exist.
        File data = Files.createTempDirectory(new File("target").toPath(), "data").toFile();
        for (String[] category : categories) {
            File folder = new File(data, category[0]);
            // A category given by name alone becomes an empty folder.
            folder.mkdirs();
            for (int i = 1; i < category.length; i++) {
                // The content is one byte, because only the file names matter.
                Files.write(new File(folder, category[i]).toPath(), new byte[] {1});
            }
        }
        Files.write(new File(data, "settings.json").toPath(), settings.getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** Runs the main looper until the condition holds (replies from the server come through it). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s. On timeout it returns quietly, and the caller's
        // next assertion reports the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The sleep gives server threads time to reply; idle then runs whatever they posted to
            // the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the list out and gives the row at the adapter position, for a user's tap. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 x 5000 size lays rows out. findViewHolderForAdapterPosition gives null for
        // a row that is not laid out, so a position past the visible rows fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so a hidden branch adds nothing.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out, so blank labels take no place in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
