package com.veltetra.h5.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.search.person.GoodsSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SearchActivityTest {

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    private static SearchActivity open() {
        SearchActivity search = AppHost.launch(SearchActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(search).contains("纸胶带")));
        return search;
    }

    /** Types a word and presses 搜索; waits for a product of the stand-in's search reply. */
    private static void search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_input)).setText(word);
        View button = search.findViewById(R.id.btn_search);
        assertTrue(AppHost.seen(button));
        button.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(search).contains("樱花季和纸胶带")));
    }

    /** The 筛选 of the goods results shown last. */
    private static View filterButton(SearchActivity search) {
        View shown = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsSearchFragment && !f.isHidden()) {
                shown = f.getView().findViewById(R.id.ll_shuaixuan);
            }
        }
        return shown;
    }

    private static void assertFilterOpensInTheDrawerAndCloses(SearchActivity search) {
        View filter = filterButton(search);
        assertTrue(AppHost.seen(filter));
        assertFalse(AppHost.seen(search.findViewById(R.id.text_diolog_lijigoumai)));
        filter.performClick();
        AppHost.idleUntil(() -> false);
        View ok = search.findViewById(R.id.text_diolog_lijigoumai);
        assertTrue(AppHost.seen(ok));
        assertTrue(AppHost.visibleTexts(search).contains("宽度"));
        assertFalse(AppHost.isInside(ok, search.findViewById(R.id.fragment_content)));
        ok.performClick();
        AppHost.idleUntil(() -> false);
        assertFalse(AppHost.seen(ok));
    }

    @Test
    public void hotWordsShowBeforeASearchAndResultsOnlyAfterIt() {
        SearchActivity search = open();
        ViewGroup hotWords = search.findViewById(R.id.flowlayout);
        assertTrue(AppHost.seen(hotWords.getChildAt(0)));
        assertFalse(AppHost.seen(search.findViewById(R.id.tabs)));
        assertFalse(AppHost.seen(search.findViewById(R.id.fragment_content)));

        search(search, "胶带");
        assertTrue(AppHost.seen(search.findViewById(R.id.tabs)));
        assertTrue(AppHost.seen(search.findViewById(R.id.fragment_content)));
        assertFalse(AppHost.seen(hotWords));
        assertFalse(AppHost.visibleTexts(search).contains("纸胶带"));
    }

    @Test
    public void theFilterOpensOnlyInTheDrawerAndItsConfirmClosesIt() {
        SearchActivity search = open();
        search(search, "胶带");
        assertFilterOpensInTheDrawerAndCloses(search);
    }

    @Test
    public void afterAHotWordTheFilterOfATypedSearchOpensInItsOwnDrawer() {
        SearchActivity search = open();
        ((ViewGroup) search.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(search).contains("樱花季和纸胶带")));
        search(search, "贴纸");
        assertFilterOpensInTheDrawerAndCloses(search);
    }
}
