package com.vellavik.jr.financial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellavik.jr.financial.app.main.IndexFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the phone. With the server stand-in running and the app pointed at
 * it by the debug setting, it starts the manifest's Application and MAIN/LAUNCHER activity, goes
 * through the guide to the main screen, and for each screen prints the texts it shows and saves a
 * PNG under app/target/screenshots. Run with: mvn test -Pstart (not part of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + server.baseUrl() + ", KZ sign-in stand-in: " + server.kz().baseUrl());
        System.out.println("Application: " + app().getClass().getName());
        // The launcher is resolved by intent rather than by class name; found.get(0) throws if the
        // manifest declares no launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app(), found.get(0).activityInfo.name);
        start(launch);
        System.out.println("Launcher: " + found.get(0).activityInfo.name);

        // The launcher must have started the guide next; if it started nothing, nextStarted()
        // returns null and start() throws.
        Activity guide = start(nextStarted());
        show(guide, "guide");
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Jumps to the last page without smooth scrolling. The loop then clicks every laid-out
        // page, since the shown code does not pick out which child is the last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitFor(() -> pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }

        Activity main = start(nextStarted());
        // Assumes the home fragment is the first one the main activity added.
        IndexFragment home = (IndexFragment) ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments().get(0);
        // Waits until project_new is shown, so the capture is taken after the home screen has
        // filled in rather than of an empty layout.
        waitFor(() -> home.getView().findViewById(R.id.project_new).isShown());
        show(main, "main");
    }

    /** Prints the shown texts of the activity's window and saves it as target/screenshots/name.png. */
    static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getName());
        for (String text : shownTexts(decor)) {
            System.out.println("  " + text);
        }
        // The size comes from the configured qualifiers: 360x720dp at xhdpi (2x) gives 720x1440
        // px. The decor view is measured and laid out at that size before drawing.
        int w = decor.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the folder, and mkdirs creates it when it
        // is missing.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }
}
