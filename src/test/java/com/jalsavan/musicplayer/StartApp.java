/*
 * Launches the dashboard through the shared test base, reads the toolbar title and the title of
 * each genre card from the view tree, then draws the whole window into a bitmap and saves it as a
 * PNG.
 */
package com.jalsavan.musicplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README), not part of the test run: launches the dashboard against the API
 * stand-in, prints what the Genres screen shows and writes its picture to target/dashboard.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        DashboardActivity activity = launch();
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText());
        RecyclerView genres = activity.findViewById(R.id.rvGenres);
        // Only cards the RecyclerView has laid out are its children, so genres that would be
        // scrolled off screen are not printed.
        for (int i = 0; i < genres.getChildCount(); i++) {
            View card = genres.getChildAt(i);
            System.out.println("  " + ((TextView) card.findViewById(R.id.tv_genre_title)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The decor view spans the whole window, toolbar included, and must already be measured,
        // since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // Without the app.outputDir property the file goes to target under the working directory,
        // which must already exist or FileOutputStream throws.
        File out = new File(System.getProperty("app.outputDir", "target"), "dashboard.png");
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }
}
