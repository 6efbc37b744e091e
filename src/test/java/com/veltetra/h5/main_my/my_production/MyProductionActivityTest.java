/*
 * Deletes the first work on the works screen. The test taps row 0's delete icon, checks the
 * dialog's question and confirms. It then waits for the success toast and checks that the
 * production-delete request carried id "1" and type "1".
 */
package com.veltetra.h5.main_my.my_production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyProductionActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void aWorksDeleteAsksFirstThenDeletesIt() {
        // as the my tab's works entry opens it
        MyProductionActivity screen = AppHost.launch(MyProductionActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null until row 0 is bound and laid out; waiting
        // for it keeps the next line from dereferencing null.
        assertTrue(AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        // The dialog's views are looked up through its window's decor view.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定删除该作品？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> "删除成功".equals(AppHost.toast())));
        // Id "1" is the first work in the default reply; type "1" is the value the delete request
        // is expected to send with it.
        assertEquals("1", AppHost.backend().parameters("/api/web/user/production-delete").get("id"));
        assertEquals("1", AppHost.backend().parameters("/api/web/user/production-delete").get("type"));
    }
}
