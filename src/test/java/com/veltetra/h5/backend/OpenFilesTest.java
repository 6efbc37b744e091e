package com.veltetra.h5.backend;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.main.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OpenFilesTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    private static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    /** A minute of the tab host (banners turning, pictures loading) leaves the JVM's open files where they were. */
    @Test
    public void aMinuteOfTheTabHostKeepsOpenFilesFlat() throws InterruptedException {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(main).contains("我的")));
        int before = openFiles();
        for (int second = 0; second < 60; second++) {
            AppHost.advance(1000);
            // the network threads' turn: pictures and replies come in
            Thread.sleep(50);
        }
        AppHost.idleUntil(() -> true);
        int after = openFiles();
        assertTrue("open files " + before + " -> " + after, after < before + 20);
    }
}
