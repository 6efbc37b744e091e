package com.veltetra.h5.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void tokenIsEncodedAtRestAndReadBackPlain() {
        assertEquals("", PreferenceStore.getAccessToken(ctx));
        PreferenceStore.setAccessToken(ctx, "tok-123");
        String raw = ctx.getSharedPreferences("sm_prefs", Context.MODE_PRIVATE)
                .getString("access_token", null);
        assertNotEquals("tok-123", raw);
        assertEquals("tok-123", PreferenceStore.getAccessToken(ctx));
    }

    @Test
    public void firstRunGoesToLoginUntilCleared() {
        assertEquals(1, PreferenceStore.getIsFirst(ctx));
        PreferenceStore.setIsFirst(ctx, 0);
        assertEquals(0, PreferenceStore.getIsFirst(ctx));
    }

    @Test
    public void searchHistoryIsReplacedWholeAndAnEmptyListRemovesIt() {
        PreferenceStore.setSearchData(ctx, Arrays.asList("tea", "cup"));
        PreferenceStore.setSearchData(ctx, Collections.singletonList("pot"));
        assertEquals(Collections.singletonList("pot"), PreferenceStore.getSearchData(ctx));
        PreferenceStore.setMringSearchData(ctx, Collections.singletonList("ring"));
        PreferenceStore.setSearchData(ctx, Collections.<String>emptyList());
        assertNull(PreferenceStore.getSearchData(ctx));
        assertEquals(Collections.singletonList("ring"), PreferenceStore.getMringSearchData(ctx));
    }
}
