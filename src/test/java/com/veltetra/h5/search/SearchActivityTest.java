/*
 * Checks the product search screen. Before a search it shows hot words; after one it shows result
 * tabs and a content area. The tests also cover the goods results' filter drawer, a countdown per
 * product row, and the follow and like actions in the people and content tabs. Helpers open the
 * screen once a hot word shows, type and submit a word, and find result fragments through the
 * fragment manager, since more than one goods fragment can exist. Requests are checked through the
 * parameters the backend recorded for a path.
 */
package com.veltetra.h5.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.search.person.GoodsSearchFragment;
import com.veltetra.h5.search.person.ItemZhaorenFragment;
import com.veltetra.h5.search.person.SearchContentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SearchActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    private static SearchActivity open() {
        SearchActivity search = AppHost.launch(SearchActivity.class, new Intent());
        // The hot word "纸胶带" showing is the sign that the hot words have loaded.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(search).contains("纸胶带")));
        return search;
    }

    /** Types a word and presses 搜索; waits for a product of the stand-in's search reply. */
    private static void search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_input)).setText(word);
        View button = search.findViewById(R.id.btn_search);
        assertTrue(AppHost.seen(button));
        button.performClick();
        // "樱花季和纸胶带" is a product in the search reply, so its showing means the results have
        // loaded.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(search).contains("樱花季和纸胶带")));
    }

    /** The goods results shown last. */
    private static View shownGoods(SearchActivity search) {
        View shown = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last goods fragment that is not hidden, so after a second search
            // the one on screen is returned. If none is shown, the result is null.
            if (f instanceof GoodsSearchFragment && !f.isHidden()) {
                shown = f.getView();
            }
        }
        return shown;
    }

    private static void assertFilterOpensInTheDrawerAndCloses(SearchActivity search) {
        View goods = shownGoods(search);
        View filter = goods.findViewById(R.id.ll_shuaixuan);
        assertTrue(AppHost.seen(filter));
        // The drawer's confirm must stay out of sight until the filter is tapped.
        assertFalse(AppHost.seen(search.findViewById(R.id.text_diolog_lijigoumai)));
        filter.performClick();
        // The drawer counts as open once its confirm shows together with the "宽度" filter text.
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(search.findViewById(R.id.text_diolog_lijigoumai))
                && AppHost.visibleTexts(search).contains("宽度")));
        View ok = search.findViewById(R.id.text_diolog_lijigoumai);
        // The confirm must not lie inside fragment_content, so the filter sits in the drawer
        // rather than among the results.
        assertFalse(AppHost.isInside(ok, search.findViewById(R.id.fragment_content)));
        // the confirm closes the drawer and searches again with the filter, whose goods fill the emptied list
        ok.performClick();
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        // Confirming must both hide the drawer and refill the goods list from the filtered search.
        assertTrue(AppHost.idleUntil(() -> !AppHost.seen(ok) && list.getAdapter().getItemCount() > 0));
    }

    @Test
    public void hotWordsShowBeforeASearchAndResultsOnlyAfterIt() {
        SearchActivity search = open();
        ViewGroup hotWords = search.findViewById(R.id.flowlayout);
        assertTrue(AppHost.seen(hotWords.getChildAt(0)));
        assertFalse(AppHost.seen(search.findViewById(R.id.tabs)));
        // The content area stays hidden until a search has been made.
        assertFalse(AppHost.seen(search.findViewById(R.id.fragment_content)));

        search(search, "胶带");
        assertTrue(AppHost.seen(search.findViewById(R.id.tabs)));
        assertTrue(AppHost.seen(search.findViewById(R.id.fragment_content)));
        assertFalse(AppHost.seen(hotWords));
        // contains compares whole texts, so the product "樱花季和纸胶带" does not count as the hot word
        // "纸胶带".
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
        // The hot word's results must load before a typed search, so the filter check runs on the
        // goods fragment shown after two searches.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(search).contains("樱花季和纸胶带")));
        search(search, "贴纸");
        assertFilterOpensInTheDrawerAndCloses(search);
    }

    @Test
    public void aProductWithoutAStartTimeShowsWithoutACountdown() throws IOException {
        String reply = new String(Files.readAllBytes(Paths.get("stubs/server/data/product/search.json")), StandardCharsets.UTF_8);
        String from = "\"startTime\":\"2024-05-20 10:00:00\"";
        assertTrue(reply.contains(from));
        // Only the first product's start time is emptied, so its row shows no countdown while the
        // second row still does.
        AppHost.backend().answer("product/search", reply.replaceFirst(from, "\"startTime\":\"\""));
        SearchActivity search = open();
        search(search, "胶带");
        RecyclerView list = shownGoods(search).findViewById(R.id.recyclerView);
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.text_end_time)).getText().toString());
        // The second row's countdown starts with "距结束还剩：".
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.text_end_time)).getText().toString().startsWith("距结束还剩："));
    }

    /** Taps the result tab at that position (商品, 款式, 找人, 内容). */
    private static void tab(SearchActivity search, int position) {
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(position).view.performClick();
    }

    /** The list of the result fragment of that type, once it shows at least two rows. */
    private static RecyclerView rows(SearchActivity search, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store the found list, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHost.idleUntil(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                // Among fragments of the type that have a view, the last one in the manager's list
                // wins.
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && list[0].getChildCount() >= 2;
        }));
        return list[0];
    }

    private static String searched(String path) {
        // The test waits until any request for the path has been recorded, then reads its keyword.
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters(path) != null));
        return AppHost.backend().parameters(path).get("keyword");
    }

    @Test
    public void afterAHotWordThePeopleAndContentTabsSearchThatWord() {
        SearchActivity search = open();
        // The hot word at index 2 must be "复古贴纸".
        TextView hotWord = (TextView) ((ViewGroup) search.findViewById(R.id.flowlayout)).getChildAt(2);
        assertEquals("复古贴纸", hotWord.getText().toString());
        hotWord.performClick();
        // Tabs 2 and 3 are the people and content tabs, and each must search with the tapped hot
        // word, not a typed one.
        tab(search, 2);
        assertEquals("复古贴纸", searched("/api/web/user/search"));
        tab(search, 3);
        assertEquals("复古贴纸", searched("/api/web/article/search"));
    }

    @Test
    public void aFoundUsersFollowAndAPintieResultsLikeAreSent() {
        SearchActivity search = open();
        search(search, "胶带");
        tab(search, 2);
        TextView follow = rows(search, ItemZhaorenFragment.class).getChildAt(0).findViewById(R.id.text_item_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppHost.idleUntil(() -> "已关注".equals(follow.getText().toString())));
        assertEquals("已关注", AppHost.toast());
        // The follow must change the button to "已关注", show that same text as a toast, and send
        // userId 3.
        assertEquals("3", AppHost.backend().parameters("/api/web/user/follow").get("userId"));

        tab(search, 3);
        View pintie = rows(search, SearchContentFragment.class).getChildAt(1);
        TextView likes = pintie.findViewById(R.id.text_atten_dianzan);
        // A like must raise the second pintie row's count from 86 to 87 and send aid 2.
        assertEquals("86", likes.getText().toString());
        pintie.findViewById(R.id.ll_dianzan).performClick();
        assertTrue(AppHost.idleUntil(() -> "87".equals(likes.getText().toString())));
        assertEquals("2", AppHost.backend().parameters("/api/web/article/like").get("aid"));
    }
}
