/*
 * Checks, under Robolectric with a signed-in session set up before each test, that the comment
 * detail screen opened with productId 1 asks the backend for that product's comments and lists
 * them below the title.
 */
package com.veltetra.h5.pintuan;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
public class CommentDetailActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theProductsCommentsAreListedUnderTheTitle() {
        CommentDetailActivity screen = AppHost.launch(CommentDetailActivity.class, new Intent().putExtra("productId", "1"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows appear only after the backend reply, so the test waits for at least two children
        // before it checks the request log and the texts.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 2));
        // A request line matches on its method and path prefix plus a substring of the query, so
        // the position of productId=1 among the parameters does not matter.
        assertTrue(AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/product/comment") && line.contains("productId=1")));
        assertTrue(AppHost.visibleTexts(screen).contains("商品评价"));
        assertTrue(AppHost.visibleTexts(screen).contains("拼贴日记本"));
        assertTrue(AppHost.visibleTexts(screen).contains("文具控阿梨"));
        assertTrue(AppHost.seen(screen.findViewById(R.id.tv_titlebar_left)));
    }
}
