/*
 * Exercises the address list screen: adding, editing, making an address default, and deleting.
 * Each action goes through a dialog form or a confirm dialog that calls the backend, after which
 * the list reloads. Setup logs in, launches the screen and waits until the row at position 2 is
 * bound, so every test starts with at least three rows. Helpers read row views by adapter
 * position, count list GET requests, and treat the pb spinner being hidden as a finished load;
 * savedAndShown adds the condition that the form has closed.
 */
package com.veltetra.h5.main_my.useraddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class UserAddressActivityTest {

    private UserAddressActivity screen;
    private RecyclerView list;

    @Before
    public void loggedInWithTheList() {
        AppHost.loggedIn();
        // as the my tab's address entry opens it
        screen = AppHost.launch(UserAddressActivity.class, new Intent());
        list = screen.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null until that row is laid out, so a holder at
        // position 2 means three rows are present.
        assertTrue(AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null));
    }

    /** The app's own toast (CustomToast) shows its message in a custom view. */

    private View row(int position, int id) {
        // Throws NullPointerException if the row is not laid out, so callers wait for it first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private long listRequests() {
        // Counts only list loads; the add, edit and delete requests use other methods.
        return AppHost.backend().requests().stream().filter(line -> line.startsWith("GET /api/web/useraddress")).count();
    }

    /** The list's spinner, shown from a load's request until its reply. */
    private boolean loading() {
        return screen.findViewById(R.id.pb).getVisibility() == View.VISIBLE;
    }

    /** The form closed by the save's reply, and the list it loads again shown. */
    private boolean savedAndShown() {
        // The spinner check alone could pass before the save's reply arrives, and the dialog check
        // alone could pass while the reload is still running.
        return !ShadowDialog.getLatestDialog().isShowing() && !loading();
    }

    @Test
    public void aNewAddressNeedsNamePhoneAndAddressThenIsPostedAsDefault() {
        screen.findViewById(R.id.btn_add_address).performClick();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("新增地址", ((TextView) form.findViewById(R.id.text_dialog_title)).getText().toString());
        int[] fields = {R.id.et_contacter, R.id.et_phone, R.id.et_address};
        String[] refusals = {"请输入收货人", "请输入手机号码", "请输入详细地址"};
        String[] values = {"王小禾", "13700002222", "北京市海淀区中关村大街1号"};
        // Each pass saves with one more field filled in. The first save has no fields and gets
        // refusal 0, the second has the contact and gets refusal 1, and the third has contact and
        // phone and gets refusal 2. The address is typed after the last refusal, so the final save
        // is accepted.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.btn_save).performClick();
            assertEquals(refusals[i], AppHost.toast());
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // Tapping iv_default marks the new address as default, which is sent as isDefault=1.
        form.findViewById(R.id.iv_default).performClick();
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.idleUntil(this::savedAndShown));
        // get() fails the test if no add request was recorded; the loop then checks each field in
        // that single line.
        String sent = AppHost.backend().requests().stream().filter(line -> line.startsWith("POST /api/web/useraddress")).findFirst().get();
        for (String param : new String[]{"contacter=王小禾", "phone=13700002222", "address=北京市海淀区中关村大街1号", "isDefault=1"}) {
            assertTrue(sent, sent.contains(param));
        }
    }

    @Test
    public void editingPutsTheChangedAddressAndTheCircleMakesARowDefault() {
        // The row at position 1 holds the address whose save goes to /api/web/useraddress/2.
        row(1, R.id.ll_bianji).performClick();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("编辑地址", ((TextView) form.findViewById(R.id.text_dialog_title)).getText().toString());
        EditText address = form.findViewById(R.id.et_address);
        assertEquals("上海市徐汇区漕溪北路200号星禾大厦15楼", address.getText().toString());
        address.setText("上海市徐汇区漕溪北路201号");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.idleUntil(this::savedAndShown));
        // tag and isDefault are not touched in the form but still go out with the row's values.
        Map<String, String> edited = AppHost.backend().parameters("/api/web/useraddress/2");
        assertEquals("上海市徐汇区漕溪北路201号", edited.get("address"));
        assertEquals("公司", edited.get("tag"));
        assertEquals("0", edited.get("isDefault"));

        // The reload after the edit rebinds the rows, so the test waits for position 2 again
        // before using it.
        assertTrue(AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null));
        // The count taken before the click lets the wait tell the new load apart from earlier
        // ones.
        long loads = listRequests();
        row(2, R.id.ll_select).performClick();
        // its reply loads the list again
        assertTrue(AppHost.idleUntil(() -> listRequests() > loads && !loading()));
        // Making a row default sends the row's other fields with it, so contacter arrives
        // alongside isDefault=1.
        assertEquals("1", AppHost.backend().parameters("/api/web/useraddress/3").get("isDefault"));
        assertEquals("李阿梨", AppHost.backend().parameters("/api/web/useraddress/3").get("contacter"));
    }

    @Test
    public void deletingAsksFirstThenDeletesTheRowsAddress() {
        // The row at position 2 maps to id 3, as the DELETE path checked below shows.
        row(2, R.id.ll_shanchu).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定删除该地址吗？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> "删除成功".equals(AppHost.toast()) && !loading()));
        // The trailing space in the prefix keeps longer ids such as 30 from matching.
        assertTrue(AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("DELETE /api/web/useraddress/3 ")));
    }
}
