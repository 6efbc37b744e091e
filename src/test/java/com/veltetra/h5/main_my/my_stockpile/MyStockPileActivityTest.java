/*
 * Tests the stock screen's tabs. The first test opens with defaultPos 3, the shippable tab, and
 * checks a shop header, item rows and the ship bar with select-all, total and submit. The second
 * taps tabs 1 to 5 in turn and compares the product names visible on each, in order, against the
 * expected list for that state.
 */
package com.veltetra.h5.main_my.my_stockpile;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.google.android.material.tabs.TabLayout;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyStockPileActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theShippableTabShowsItsShopsItemsAndTheShipBar() {
        MyStockPileActivity screen = AppHost.launch(MyStockPileActivity.class, new Intent().putExtra("defaultPos", 3));
        ExpandableListView list = screen.findViewById(R.id.elv_stockpile);
        // ExpandableListView children include both group headers and item rows; at least four
        // means headers and items of more than one group are laid out.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 4));
        // Child 0 is a shop header, with the store name; child 1 is an item row, with a checkbox.
        assertTrue(AppHost.seen(list.getChildAt(0).findViewById(R.id.tv_store_name)));
        assertTrue(AppHost.seen(list.getChildAt(1).findViewById(R.id.iv_select)));
        assertTrue(AppHost.visibleTexts(screen).contains("纸胶带研究社"));
        assertTrue(AppHost.visibleTexts(screen).contains("樱花季和纸胶带"));
        assertTrue(AppHost.visibleTexts(screen).contains("森林系手绘贴纸"));
        assertTrue(AppHost.seen(screen.findViewById(R.id.ll_select_all)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.tv_total_price)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.btn_submit)));
    }

    @Test
    public void eachStateTabListsTheItemsInThatState() {
        MyStockPileActivity screen = AppHost.launch(MyStockPileActivity.class, new Intent());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Only these product names are kept from the visible texts, so labels, prices and headers
        // do not affect the comparison.
        List<String> products = Arrays.asList("樱花季和纸胶带", "森林系手绘贴纸", "复古牛皮纸手账本 A5", "黄铜镂空书签");
        // 未到货, 已到货, 可发货, 已发货, 已配送
        String[] shown = {"黄铜镂空书签,复古牛皮纸手账本 A5", "樱花季和纸胶带,黄铜镂空书签", "樱花季和纸胶带,森林系手绘贴纸,复古牛皮纸手账本 A5",
                "森林系手绘贴纸,复古牛皮纸手账本 A5", "樱花季和纸胶带,森林系手绘贴纸"};
        // Tab index t is checked against shown[t - 1]; tab 3 is the shippable tab that defaultPos
        // 3 opens in the first test. Tab 0 is not checked here.
        for (int tab = 1; tab <= 5; tab++) {
            tabs.getTabAt(tab).view.performClick();
            String expected = shown[tab - 1];
            // Comparing the joined string checks which products appear and in what order. It is
            // polled because the list updates after the tab click.
            assertTrue(AppHost.idleUntil(() -> String.join(",", AppHost.visibleTexts(screen).stream()
                    .filter(products::contains).collect(Collectors.toList())).equals(expected)));
        }
    }
}
