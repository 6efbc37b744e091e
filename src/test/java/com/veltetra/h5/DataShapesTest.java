/*
 * Takes the pintie details screen for id 2 through its goods popup to an add-to-cart request, then
 * checks the request body that the backend server recorded. Each test starts logged in through
 * AppHost. Every wait goes through AppHost.idleUntil and its result is asserted, so a condition
 * that never comes true fails the test.
 */
package com.veltetra.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.main_find.PingtieDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs that stopped on the shape of the stand-in's data files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class DataShapesTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The pintie's goods popup lists each good's specs; the one picked goes to the cart. */
    @Test
    public void aPintiesGoodsReachTheCartWithTheSpecPicked() {
        PingtieDetailsActivity pintie = AppHost.launch(PingtieDetailsActivity.class, new Intent().putExtra("id", 2));
        TextView goods = pintie.findViewById(R.id.btn_more);
        // The click only happens once the goods button's label contains "2", so the details reply
        // has already been bound to the button when it is clicked.
        assertTrue(AppHost.idleUntil(() -> goods.getText().toString().contains("2")));
        goods.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is measured and laid out by hand at 720 wide and at most 1480 high.
        // Without a layout pass its RecyclerViews have no child views, and getChildAt(0) below
        // would return null.
        popup.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 720, popup.getMeasuredHeight());
        RecyclerView specs = ((RecyclerView) popup.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.recyclerView);
        // The first good's nested spec list must hold two specs. A missing adapter counts as zero,
        // so the assertion fails instead of throwing.
        assertEquals(2, specs.getAdapter() == null ? 0 : specs.getAdapter().getItemCount());
        specs.getChildAt(0).findViewById(R.id.img_jia).performClick();
        popup.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        // The cart body must carry num 1 and skuSpecId 1011. One tap on the first spec's plus
        // therefore both picks that spec and sets its quantity to one.
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/cart/access") && line.contains("\"num\":1,\"skuSpecId\":\"1011\""))));
    }
}
