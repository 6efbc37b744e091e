/*
 * Checks the article search screen. Before a search it shows hot words and hides the result tabs,
 * and a search swaps the two. Each result tab sends the same keyword with its own artType: index 0
 * sends 2, index 1 sends 1 and index 3 sends 99. A search is stored, so a later launch lists it in
 * the history, and tapping it searches again. The searched helper polls the parameters recorded
 * for the article search path.
 */
package com.veltetra.h5.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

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
        // Hot words come from the backend, so the test waits for at least two and for the second
        // to be on screen.
        assertTrue(AppHost.idleUntil(() -> hotWords.getChildCount() >= 2 && AppHost.seen(hotWords.getChildAt(1))));
        assertFalse(AppHost.seen(search.findViewById(R.id.tabs)));

        ((EditText) search.findViewById(R.id.et_input)).setText("胶带");
        assertTrue(AppHost.seen(search.findViewById(R.id.btn_search)));
        search.findViewById(R.id.btn_search).performClick();
        // The results list is looked up again on each poll, because it may not exist until the
        // search result view has been built.
        assertTrue(AppHost.idleUntil(() -> {
            RecyclerView results = search.findViewById(R.id.recyclerView);
            return results != null && results.getChildCount() >= 2 && AppHost.seen(results.getChildAt(1));
        }));
        assertTrue(AppHost.seen(search.findViewById(R.id.tabs)));
        assertFalse(AppHost.seen(hotWords));
        // The results must show "拼贴", "文章" and "纸胶带研究社".
        assertTrue(AppHost.visibleTexts(search).containsAll(java.util.Arrays.asList("拼贴", "文章", "纸胶带研究社")));
    }

    /** Whether the stand-in's latest search asked for this word and type. */
    private static boolean searched(String keyword, String artType) {
        // The parameters can be null before any article search is recorded, which counts as not
        // yet. The wait ends only when both keyword and artType match.
        return AppHost.idleUntil(() -> {
            Map<String, String> sent = AppHost.backend().parameters("/api/web/article/search");
            return sent != null && keyword.equals(sent.get("keyword")) && artType.equals(sent.get("artType"));
        });
    }

    @Test
    public void theResultTabsSearchTheTappedHotWord() {
        MRingSearchActivity search = AppHost.launch(MRingSearchActivity.class, new Intent());
        ViewGroup hotWords = search.findViewById(R.id.flowlayout);
        assertTrue(AppHost.idleUntil(() -> hotWords.getChildCount() >= 2));
        // The first hot word's text is read from the screen, so the check follows whatever words
        // the backend lists.
        String first = ((android.widget.TextView) hotWords.getChildAt(0)).getText().toString();
        hotWords.getChildAt(0).performClick();
        // A hot word tap searches with the first tab's type, 2. Selecting the tab at index 1 then
        // repeats the word with type 1.
        assertTrue(searched(first, "2"));
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(searched(first, "1"));
    }

    @Test
    public void theResultTabsSearchTheirOwnTypeAndASearchIsKeptInTheHistoryToSearchAgain() {
        MRingSearchActivity search = AppHost.launch(MRingSearchActivity.class, new Intent());
        ViewGroup hotWords = search.findViewById(R.id.flowlayout);
        assertTrue(AppHost.idleUntil(() -> hotWords.getChildCount() >= 2));
        ((EditText) search.findViewById(R.id.et_input)).setText("胶带");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(searched("胶带", "2"));
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(searched("胶带", "1"));
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(3).select();
        // The tab at index 3 sends artType 99 rather than a value in sequence with the others.
        assertTrue(searched("胶带", "99"));

        // Clearing the recorded requests means the check after the history tap can only match a
        // request made by that tap.
        AppHost.backend().reset();
        MRingSearchActivity again = AppHost.launch(MRingSearchActivity.class, new Intent());
        RecyclerView history = again.findViewById(R.id.recyclerview);
        // The word was sent with three types, but the history must hold exactly one row for it.
        assertTrue(AppHost.idleUntil(() -> history.getChildCount() == 1 && AppHost.seen(history.getChildAt(0))));
        assertEquals("胶带", ((android.widget.TextView) history.getChildAt(0).findViewById(R.id.text_content)).getText().toString());
        history.getChildAt(0).performClick();
        // A history tap searches again with the first tab's type, 2.
        assertTrue(searched("胶带", "2"));
    }
}
