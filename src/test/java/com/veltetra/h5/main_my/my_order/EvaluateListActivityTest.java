/*
 * Robolectric test that opens EvaluateListActivity with an order id and a product photo path. An
 * empty submit is refused with a toast and sends nothing. A written one posts the order id and the
 * text as remark, then toasts success and finishes.
 */
package com.veltetra.h5.main_my.my_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class EvaluateListActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void anEmptyEvaluationIsRefusedAndAWrittenOneSentForItsOrder() {
        // as the order list's 评价 opens it
        EvaluateListActivity screen = AppHost.launch(EvaluateListActivity.class,
                new Intent().putExtra("id", "103").putExtra("photo", "/static/product4a.png"));
        // Read at once after launch, with no wait.
        assertTrue(AppHost.visibleTexts(screen).contains("评价"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入评价内容", AppHost.toast());
        // The comment endpoint has no recorded parameters, so the refusal happens before any
        // request.
        assertNull(AppHost.backend().parameters("/api/web/order/comment"));

        ((EditText) screen.findViewById(R.id.et_content)).setText("书签做工精致");
        screen.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the comment request succeeds.
        assertTrue(AppHost.idleUntil(screen::isFinishing));
        assertEquals("评价成功", AppHost.toast());
        // The id extra is sent back as id, and the typed text as remark.
        assertEquals("103", AppHost.backend().parameters("/api/web/order/comment").get("id"));
        assertEquals("书签做工精致", AppHost.backend().parameters("/api/web/order/comment").get("remark"));
    }
}
