/*
 * Robolectric tests of MyAttentionActivity opened in fans mode, on a 360 by 740 dp screen, for a
 * user logged in through AppHost. One test taps the follow control on the first two rows. It
 * checks that each label flips, that the follow call carries that row's userId, and that the
 * flipped labels survive the rebind a load-more causes. The other test makes the server refuse a
 * pull-down refresh, then checks that the server's message is toasted and the refresh layout
 * returns to its idle state.
 */
package com.veltetra.h5.main_my.my_attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyAttentionActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void aFansFollowButtonFollowsThatUserAndUnfollowsAFollowedOne() {
        // as the my tab's fans count opens it
        MyAttentionActivity screen = AppHost.launch(MyAttentionActivity.class, new Intent().putExtra("isFans", true));
        assertEquals("我的粉丝", AppHost.text(screen, R.id.tv_titlebar_center));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows arrive only after the fans request is answered, and
        // findViewHolderForAdapterPosition returns null until a row is bound, so reading row 0
        // before this wait would throw.
        assertTrue(AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        TextView follow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_item_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppHost.idleUntil(() -> follow.getText().toString().equals("已关注")));
        // The first row belongs to user 8. The same lookup yields 4 after the second tap below, so
        // it reflects the latest follow call.
        assertEquals("8", AppHost.backend().parameters("/api/web/user/follow").get("userId"));
        assertTrue(AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/user/fans")));

        // user 4 is followed, so the tap unfollows
        TextView followed = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_item_attention);
        // Row 1 starts as followed, so the same control must work in both directions, depending on
        // each row's state.
        assertEquals("已关注", followed.getText().toString());
        followed.performClick();
        assertTrue(AppHost.idleUntil(() -> followed.getText().toString().equals("关注")));
        assertEquals("4", AppHost.backend().parameters("/api/web/user/follow").get("userId"));

        // loading a page more binds the rows again, each as the taps left it
        int rows = list.getAdapter().getItemCount();
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // rows is counted before autoLoadMore, so the wait ends only once the adapter has actually
        // grown. settled is also required, so rebinding is done before the labels are read.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() > rows && AppHost.settled()));
        // These two checks pass only if the state the taps left is what the rebind reads back,
        // whatever the server first sent for these users.
        assertEquals("已关注", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_item_attention)).getText().toString());
        assertEquals("关注", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_item_attention)).getText().toString());
    }

    @Test
    public void aPullDownRefusedByTheServerEndsItsSpinner() {
        MyAttentionActivity screen = AppHost.launch(MyAttentionActivity.class, new Intent().putExtra("isFans", true));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        // The fans reply is swapped for a refusal with ret 1 and message x, while the rows already
        // shown stay on screen.
        AppHost.backend().answer("user/fans", "{\"ret\":1,\"msg\":\"x\"}");
        SmartRefreshLayout pull = screen.findViewById(R.id.refreshLayout);
        assertTrue(pull.autoRefresh());
        // Moving the clock 1000 ms lets the refresh's request go out, and the toast must then
        // carry the refusal's msg.
        AppHost.advance(1000);
        assertTrue(AppHost.idleUntil(() -> "x".equals(AppHost.toast())));
        // Another 3000 ms gives the layout time to close. The test passes only if a refused
        // refresh also ends the spinner, leaving the state at None.
        AppHost.advance(3000);
        assertTrue(AppHost.idleUntil(() -> pull.getState() == RefreshState.None));
    }
}
