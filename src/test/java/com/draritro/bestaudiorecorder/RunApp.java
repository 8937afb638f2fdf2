/*
 * Starts one activity of the app under Robolectric and dumps its screen twice: as an indented text
 * tree on standard output and as a PNG image. start() grants the permissions the package manager
 * lists, picks the activity class, and builds it through setup. It then hands the decor view both
 * to print() and to a bitmap canvas.
 */
package com.draritro.bestaudiorecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, or the one
 * named by -Dactivity=CLASS. Grants the permissions the app asks for as a user tapping Allow
 * would, prints the screen's views with their texts and writes target/screen.png.
 * Run: mvn -q test -Dtest=RunApp [-Dactivity=com.draritro.marketinglibrary.activity.ManagerActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // GET_PERMISSIONS fills requestedPermissions with the manifest's uses-permission entries,
        // so all of them are granted before the activity is created.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The system property wins when set; otherwise the class of the launch intent's component
        // is used.
        String name = System.getProperty("activity", pm.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // Class.forName fails if the name is unknown, and asSubclass throws ClassCastException if
        // the class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(root, "  ");
        // The size comes from the layout pass that setup ran; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View view, String indent) {
        // Skipping INVISIBLE and GONE views also skips everything beneath them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (NO_ID is -1) print no name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Depth-first walk in which each level adds two spaces of indent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
