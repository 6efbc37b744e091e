package com.veltetra.h5.main_mn.evaluation_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
        shadowOf((Application) AppHost.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The list laid out at a phone's size, so that its first row is drawn. */
    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static boolean requested(String start, String... parts) {
        return AppHost.backend().requests().stream().anyMatch(line -> {
            boolean all = line.startsWith(start);
            for (String part : parts) {
                all &= line.contains(part);
            }
            return all;
        });
    }

    @Test
    public void anEvaluationWithAPictureUploadsItAndSendsItsPathWithTheItemsId() throws Exception {
        // as the /myConserve route opens the stockpile on its 待评价 tab
        MyStockPileActivity stockpile = AppHost.launch(MyStockPileActivity.class, new Intent().putExtra("defaultPos", 6));
        RecyclerView deliveries = stockpile.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> deliveries.getAdapter().getItemCount() == 2));
        firstRow(deliveries).findViewById(R.id.btn_evaluate).performClick();
        Activity evaluation = AppHost.follow(stockpile);
        assertTrue(evaluation instanceof CommentSystemActivity);

        // the first item's grid asks for a picture; the picker gives back one file
        RecyclerView items = evaluation.findViewById(R.id.recyclerView);
        RecyclerView grid = firstRow(items).findViewById(R.id.recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(evaluation).getNextStartedActivityForResult();
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(evaluation).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(picture.getPath()))));

        assertTrue(AppHost.idleUntil(() -> requested("POST /api/web/upload/image")));
        assertTrue(AppHost.idleUntil(() -> ((RecyclerView) firstRow(items).findViewById(R.id.recycler)).getAdapter().getItemCount() == 2));

        evaluation.findViewById(R.id.text_submit).performClick();
        assertTrue(AppHost.idleUntil(() -> requested("POST /api/web/order/conserve-comment/create",
                "\"disItemId\":3011", "\"photos\":\"/newImage/upload/photo1.png\"", "\"disItemId\":3012")));
        assertTrue(AppHost.idleUntil(evaluation::isFinishing));
    }
}
