/*
 * Robolectric tests of the activity feed. One likes a post and checks the count and the like
 * request. The other answers a load-more with a refusal and checks that the next load asks for the
 * same page again. The list is the first child of the recyclerview container, which wraps the real
 * RecyclerView.
 */
package com.veltetra.h5.main_mn.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
public class HuodongMainActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void aPostsLikeIsSentAndItsCountGoesUp() {
        HuodongMainActivity screen = AppHost.launch(HuodongMainActivity.class, new Intent());
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.recyclerview)).getChildAt(0);
        // The second row is used, and the wait ends when its like control is visible.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 2 && AppHost.seen(list.getChildAt(1).findViewById(R.id.ll_dianzan))));
        View post = list.getChildAt(1);
        assertEquals("86", ((TextView) post.findViewById(R.id.trevi_dianzan)).getText().toString());

        post.findViewById(R.id.ll_dianzan).performClick();
        // The count is read through the holder at position 1, because the liked row may be redrawn
        // in another view.
        assertTrue(AppHost.idleUntil(() -> "87".equals(((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.trevi_dianzan)).getText().toString())));
        assertEquals("2", AppHost.backend().parameters("/api/web/v2/article/like").get("aid"));
    }

    @Test
    public void aRefusedLoadMoreAsksForTheSamePageAgain() {
        HuodongMainActivity screen = AppHost.launch(HuodongMainActivity.class, new Intent());
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.recyclerview)).getChildAt(0);
        // Four items mark the first page as loaded before the load-more is provoked.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && AppHost.settled()));

        // The next discover answer carries ret 1 and msg busy, which the screen shows as a toast;
        // the refused request asked for page 2.
        AppHost.backend().answer("article/discover", "{\"ret\":1,\"msg\":\"busy\"}");
        list.scrollBy(0, 5000);
        assertTrue(AppHost.idleUntil(() -> "busy".equals(AppHost.toast())));
        assertEquals("2", AppHost.backend().parameters("/api/web/article/discover").get("page"));

        AppHost.backend().reset();
        // Scrolling up and then down again triggers a second load-more. After the reset it must
        // still ask for page 2, and the default answer adds four more posts, making eight.
        list.scrollBy(0, -600);
        list.scrollBy(0, 5000);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 8));
        assertEquals("2", AppHost.backend().parameters("/api/web/article/discover").get("page"));
    }
}
