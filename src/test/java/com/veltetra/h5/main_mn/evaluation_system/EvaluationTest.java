/*
 * Robolectric test of writing an evaluation. From the stockpile list it opens the evaluation
 * screen, types remarks, picks a picture for each item through a faked picker result, and submits.
 * Setup logs in and grants read-storage and camera permissions up front. The helpers reach each
 * item's row, picture grid and remark field through the current view holder, because a changed row
 * is redrawn by a new holder; requested scans the fake backend's request lines. The test checks
 * the upload, the cell and badge layout, that typed remarks survive the redraws, and the JSON body
 * of the submit.
 */
package com.veltetra.h5.main_mn.evaluation_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class EvaluationTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
        shadowOf((Application) AppHost.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Item k's row as the list shows it now (a changed row is drawn by a new holder). */
    private static View row(RecyclerView items, int k) {
        RecyclerView.ViewHolder holder = items.findViewHolderForAdapterPosition(k);
        // Returns null while the position has no holder. grid turns that into null too, so
        // idleUntil conditions can test for it.
        return holder == null ? null : holder.itemView;
    }

    private static RecyclerView grid(RecyclerView items, int k) {
        return row(items, k) == null ? null : (RecyclerView) row(items, k).findViewById(R.id.recycler);
    }

    private static EditText remark(RecyclerView items, int k) {
        // Unlike grid, assumes the row exists.
        return row(items, k).findViewById(R.id.et_user_input);
    }

    /** Taps the add cell; the picker gives back the one file. */
    private static void pick(Activity evaluation, View add, File picture) {
        add.performClick();
        // The add cell starts an activity for result. The test answers that exact request with
        // RESULT_OK and a selectItems list holding the one file path, as the picker would.
        ShadowActivity.IntentForResult picker = shadowOf(evaluation).getNextStartedActivityForResult();
        shadowOf(evaluation).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(picture.getPath()))));
    }

    private static boolean requested(String start, String... parts) {
        return AppHost.backend().requests().stream().anyMatch(line -> {
            // A line matches when it begins with start (the method and path) and contains every
            // part; with no parts, only the prefix counts.
            boolean all = line.startsWith(start);
            for (String part : parts) {
                all &= line.contains(part);
            }
            return all;
        });
    }

    @Test
    public void anEvaluationWithPicturesUploadsThemAndSendsEachItemsPathAndRemarkWithItsId() throws Exception {
        // as the /myConserve route opens the stockpile on its 待评价 tab
        MyStockPileActivity stockpile = AppHost.launch(MyStockPileActivity.class, new Intent().putExtra("defaultPos", 6));
        RecyclerView deliveries = stockpile.findViewById(R.id.recyclerView);
        // The list must hold exactly two deliveries. The first one's evaluate button opens a
        // screen, which AppHost.follow returns.
        assertTrue(AppHost.idleUntil(() -> deliveries.getChildCount() == 2));
        deliveries.getChildAt(0).findViewById(R.id.btn_evaluate).performClick();
        Activity evaluation = AppHost.follow(stockpile);
        assertTrue(evaluation instanceof CommentSystemActivity);

        // the first item's grid shows its add cell; a remark is typed above it, then a picture picked
        RecyclerView items = evaluation.findViewById(R.id.recyclerView);
        // Before any picture, the first item's grid holds one child: the add cell.
        assertTrue(AppHost.idleUntil(() -> grid(items, 0) != null && grid(items, 0).getChildCount() == 1));
        View add = grid(items, 0).getChildAt(0).findViewById(R.id.iv_image);
        assertTrue(AppHost.seen(add));
        // The add cell must be at least 48dp tall; multiplying by density gives pixels, for
        // example 96 px at density 2.
        assertTrue(add.getHeight() >= 48 * add.getResources().getDisplayMetrics().density);
        remark(items, 0).setText("纸质很好");
        File picture = File.createTempFile("picked", ".png");
        // The picked file only needs to exist with some bytes; the start of a PNG header is
        // written.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        pick(evaluation, add, picture);

        // Picking first uploads the image. Afterwards the grid has two children: the picture and a
        // new add cell.
        assertTrue(AppHost.idleUntil(() -> requested("POST /api/web/upload/image")));
        assertTrue(AppHost.idleUntil(() -> grid(items, 0) != null && grid(items, 0).getChildCount() == 2));
        // Advancing the clock lets pending redraws run before the remark is read back, so this
        // checks that the redraw kept the typed text.
        AppHost.advance(1000);
        assertEquals("纸质很好", remark(items, 0).getText().toString());

        // the picture keeps the cell's size, its delete badge on its top right corner
        View photo = grid(items, 0).getChildAt(0).findViewById(R.id.iv_image);
        View badge = grid(items, 0).getChildAt(0).findViewById(R.id.iv_delete);
        assertTrue(AppHost.seen(photo) && AppHost.seen(badge));
        assertTrue(photo.getHeight() == add.getHeight());
        Rect onPhoto = new Rect();
        Rect onBadge = new Rect();
        photo.getGlobalVisibleRect(onPhoto);
        badge.getGlobalVisibleRect(onBadge);
        // The badge and picture must overlap, with the badge centre right of and above the picture
        // centre (screen y grows downward).
        assertTrue(Rect.intersects(onPhoto, onBadge) && onBadge.centerX() > onPhoto.centerX() && onBadge.centerY() < onPhoto.centerY());
        assertTrue(AppHost.seen(grid(items, 0).getChildAt(1).findViewById(R.id.iv_image)));

        // a picture and a remark for the second item leave the first item's remark as typed
        pick(evaluation, grid(items, 1).getChildAt(0).findViewById(R.id.iv_image), picture);
        assertTrue(AppHost.idleUntil(() -> grid(items, 1) != null && grid(items, 1).getChildCount() == 2));
        AppHost.advance(1000);
        remark(items, 1).setText("颜色好看");
        assertEquals("纸质很好", remark(items, 0).getText().toString());

        evaluation.findViewById(R.id.text_submit).performClick();
        // One create request must carry, for each item, its disItemId, originality and quality 0,
        // and its remark, plus the uploaded photo path for the first item. The screen then
        // finishes.
        assertTrue(AppHost.idleUntil(() -> requested("POST /api/web/order/conserve-comment/create",
                "\"disItemId\":3011,\"originality\":0,\"quality\":0,\"remark\":\"纸质很好\",\"photos\":\"/newImage/upload/photo1.png\"",
                "\"disItemId\":3012,\"originality\":0,\"quality\":0,\"remark\":\"颜色好看\"")));
        assertTrue(AppHost.idleUntil(evaluation::isFinishing));
    }
}
