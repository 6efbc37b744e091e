package com.veltetra.h5.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MRingSearchActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void aSearchShowsItsResultTabsAndPostsInsteadOfTheHotWords() {
        MRingSearchActivity search = AppHost.launch(MRingSearchActivity.class, new Intent());
        ViewGroup hotWords = search.findViewById(R.id.flowlayout);
        assertTrue(AppHost.idleUntil(() -> hotWords.getChildCount() >= 2 && AppHost.seen(hotWords.getChildAt(1))));
        assertFalse(AppHost.seen(search.findViewById(R.id.tabs)));

        ((EditText) search.findViewById(R.id.et_input)).setText("胶带");
        assertTrue(AppHost.seen(search.findViewById(R.id.btn_search)));
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(AppHost.idleUntil(() -> {
            RecyclerView results = search.findViewById(R.id.recyclerView);
            return results != null && results.getChildCount() >= 2 && AppHost.seen(results.getChildAt(1));
        }));
        assertTrue(AppHost.seen(search.findViewById(R.id.tabs)));
        assertFalse(AppHost.seen(hotWords));
        assertTrue(AppHost.visibleTexts(search).containsAll(java.util.Arrays.asList("拼贴", "文章", "纸胶带研究社")));
    }
}
