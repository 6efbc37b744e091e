/*
 * Robolectric tests of the collage post details screen for post 2. They cover its pictures, text,
 * comments and bars, the like, favourite and follow buttons, replies to the post and to a single
 * comment, and the goods popup that leads on to the order screen. open waits for both the details
 * and the comments, which can arrive in either order, before any test touches the screen. click
 * taps a view and waits until the application's latest popup shows a given view, then returns that
 * popup's content. What each action sent is read from the toast text and from the parameters the
 * test backend recorded per endpoint.
 */
package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.order.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PingtieDetailsActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Opens collage post 2 (three pictures, two goods) as the feeds do and waits for its details and comments, which come in either order. */
    private static PingtieDetailsActivity open() {
        PingtieDetailsActivity post = AppHost.launch(PingtieDetailsActivity.class, new Intent().putExtra("id", 2));
        RecyclerView comments = post.findViewById(R.id.pinlun_recycler_view);
        // The label 商品（2） comes from the details and the two rows from the comments, so both are
        // awaited in one condition.
        assertTrue(AppHost.idleUntil(() -> comments.getChildCount() >= 2 && AppHost.text(post, R.id.btn_more).equals("商品（2）")));
        return post;
    }

    /** Taps the view and returns the content of the popup it opens, found by one of its views. */
    private static View click(PingtieDetailsActivity post, int id, int popupView) {
        // The view must be on screen first, so a hidden button fails here rather than at the popup
        // wait.
        View view = post.findViewById(id);
        assertTrue(AppHost.seen(view));
        view.performClick();
        assertTrue(AppHost.idleUntil(() -> {
            // Robolectric tracks popups on the application shadow; requiring popupView inside the
            // content makes sure the popup found is the one this tap opened.
            PopupWindow popup = shadowOf(post.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(popupView) != null;
        }));
        return shadowOf(post.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Whether the latest toast (the app's own toast view) says this. */
    private static boolean toasted(String text) {
        // Idles until a toast exists and the app's own toast view carries the text.
        return AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(AppHost.toast()));
    }

    @Test
    public void theLikeBadgeShowsTheCountAndATapLikesThePost() {
        PingtieDetailsActivity post = open();
        // post 2 has 86 likes, none of them mine
        assertEquals("86", AppHost.text(post, R.id.text_conserveCount_msg));
        assertTrue(AppHost.seen(post.findViewById(R.id.text_conserveCount_msg)));
        post.findViewById(R.id.ll_dianzan).performClick();
        assertTrue(toasted("点赞成功"));
        // The like is sent with aid 2, the post id from the intent extra.
        assertEquals("2", AppHost.backend().parameters("/api/web/article/like").get("aid"));
    }

    @Test
    public void theFavouriteAndFollowButtonsSendThePostAndItsAuthor() {
        PingtieDetailsActivity post = open();
        post.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(toasted("收藏成功"));
        Map<String, String> favourite = AppHost.backend().parameters("/api/web/favorite");
        assertEquals("2", favourite.get("objectId"));
        assertEquals("2", favourite.get("type"));

        post.findViewById(R.id.text_item_attention).performClick();
        assertTrue(toasted("关注成功"));
        // The follow is sent for user 3, the post's author, and the label reads 已关注 once the toast
        // has come.
        assertEquals("3", AppHost.backend().parameters("/api/web/user/follow").get("userId"));
        assertEquals("已关注", AppHost.text(post, R.id.text_item_attention));
    }

    @Test
    public void aReplyIsSentToThePostAndAReplyToACommentCarriesItsParent() {
        PingtieDetailsActivity post = open();
        View reply = click(post, R.id.ll_reply, R.id.text_send);
        // An empty input is refused with a toast and sends nothing, as the null parameters below
        // show.
        reply.findViewById(R.id.text_send).performClick();
        assertTrue(toasted("请输入评论内容"));
        assertEquals(null, AppHost.backend().parameters("/api/web/article/comment/create"));
        ((EditText) reply.findViewById(R.id.et_user_input)).setText("好看的拼贴");
        reply.findViewById(R.id.text_send).performClick();
        assertTrue(toasted("评论成功"));
        Map<String, String> sent = AppHost.backend().parameters("/api/web/article/comment/create");
        assertEquals("2", sent.get("aid"));
        assertEquals("好看的拼贴", sent.get("comment"));
        // A reply to the post itself sends an empty parentId.
        assertEquals("", sent.get("parentId"));

        // a tap on a comment's text answers that comment
        RecyclerView comments = post.findViewById(R.id.pinlun_recycler_view);
        // Tapping a comment's text opens a reply popup addressed to that comment, whose hint names
        // the commenter.
        comments.getChildAt(0).findViewById(R.id.text_comment_content).performClick();
        assertTrue(AppHost.idleUntil(() -> shadowOf(post.getApplication()).getLatestPopupWindow().isShowing()));
        View toComment = shadowOf(post.getApplication()).getLatestPopupWindow().getContentView();
        EditText input = toComment.findViewById(R.id.et_user_input);
        assertEquals("回复  小鹿插画:", input.getHint().toString());
        input.setText("同问");
        toComment.findViewById(R.id.text_send).performClick();
        // Idles on the comment text, because the recorder keeps the earlier reply's parameters
        // until the new request arrives.
        assertTrue(AppHost.idleUntil(() -> "同问".equals(AppHost.backend().parameters("/api/web/article/comment/create").get("comment"))));
        // parentId 11 is the id of the first comment row.
        assertEquals("11", AppHost.backend().parameters("/api/web/article/comment/create").get("parentId"));
    }

    @Test
    public void thePostShowsItsPicturesTextCommentsAndBars() {
        PingtieDetailsActivity post = open();
        assertTrue(AppHost.visibleTexts(post).contains("小鹿插画"));
        assertTrue(AppHost.visibleTexts(post).contains("周末的旅行手帐拼贴，用了很多复古邮票贴纸～"));
        RecyclerView pictures = post.findViewById(R.id.recyclerview_img);
        // All three pictures are laid out as children, and the third is on screen.
        assertEquals(3, pictures.getChildCount());
        assertTrue(AppHost.seen(pictures.getChildAt(2)));
        RecyclerView comments = post.findViewById(R.id.pinlun_recycler_view);
        assertTrue(AppHost.seen(comments.getChildAt(0)) && AppHost.seen(comments.getChildAt(1)));
        for (int id : new int[]{R.id.back, R.id.text_item_attention, R.id.moreBtn, R.id.rl_weitao_item, R.id.ll_reply,
                R.id.ll_dianzan, R.id.ll_shoucang, R.id.rl_dianzan, R.id.weitao_shoucang, R.id.rl_weitao_msgcount, R.id.btn_more}) {
            assertTrue(post.getResources().getResourceEntryName(id), AppHost.seen(post.findViewById(id)));
        }
        assertEquals("商品（2）", ((TextView) post.findViewById(R.id.btn_more)).getText().toString());
    }

    @Test
    public void theGoodsPopupsBuyWantsAChosenGoodsThenOpensTheOrderWithIt() {
        PingtieDetailsActivity post = open();
        View goods = click(post, R.id.btn_more, R.id.rl_goumai_btn);
        RecyclerView rows = goods.findViewById(R.id.recycler_view);
        // Goods rows and each row's inner spec list fill after loading, so the wait needs the
        // first row's spec list to have a child.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() >= 1 && rows.getChildAt(0).<RecyclerView>findViewById(R.id.recyclerView).getChildCount() >= 1));
        // the goods list scrolls in the popup: the second is reached by scrolling
        rows.scrollToPosition(1);
        assertTrue(AppHost.idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null && AppHost.seen(rows.findViewHolderForAdapterPosition(1).itemView)));
        rows.scrollToPosition(0);
        // After scrolling back, child 0 must be the holder for position 0, so getChildAt(0) below
        // reaches the first goods.
        assertTrue(AppHost.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null && rows.getChildAt(0) == rows.findViewHolderForAdapterPosition(0).itemView));
        // With nothing chosen, buy is refused with a toast and no activity is started.
        goods.findViewById(R.id.rl_goumai_btn).performClick();
        assertTrue(toasted("请选择商品"));
        assertEquals(null, shadowOf(post).peekNextStartedActivity());

        // one of the first goods' first spec (单套)
        RecyclerView specs = rows.getChildAt(0).findViewById(R.id.recyclerView);
        // img_jia adds one of the first spec of the first goods.
        specs.getChildAt(0).findViewById(R.id.img_jia).performClick();
        // Runs the looper a second ahead so that work posted by the tap finishes before buy is
        // tapped.
        AppHost.advance(1000);
        goods.findViewById(R.id.rl_goumai_btn).performClick();
        Intent order = shadowOf(post).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order intent must carry buytype 4.
        assertEquals(4, order.getIntExtra("buytype", 0));
    }
}
