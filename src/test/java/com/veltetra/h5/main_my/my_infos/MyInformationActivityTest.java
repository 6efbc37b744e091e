/*
 * Robolectric tests of the profile screen MyInformationActivity, its edit activities, the
 * AlertView date and option pickers, and avatar upload from a picked image. profile() launches the
 * screen and waits for the user number, so the user reply is handled before any row is tapped. The
 * backend is given canned replies, such as NO_PHONE_NOR_BIRTHDAY for a user with neither phone nor
 * birthday, and each edit's sent parameters are read back. The avatar tests register MediaStandIn
 * for the media authority plus a documents provider, then call onActivityResult directly with a
 * document URI, so the path lookup runs without a picker.
 */
package com.veltetra.h5.main_my.my_infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.login.LoginActivity;
import com.veltetra.h5.main_my.my_infos.date_picker.AlertView;
import com.veltetra.h5.main_my.my_infos.date_picker.LoopView.LoopView;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateBirthdayActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateEmailActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdatePhoneNumActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateSexActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateSignActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateWeiboActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyInformationActivityTest {

    /**
     * User reply whose birthday and phone are empty strings. The bind-phone dialog test and the
     * birthday refusal rely on it.
     */
    private static final String NO_PHONE_NOR_BIRTHDAY = "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"id\":\"1\",\"userId\":\"1\",\"uuid\":\"SM10000001\","
            + "\"nickname\":\"小萨米\",\"headimg\":\"/static/avatar1.png\",\"sex\":2,\"birthday\":\"\",\"phone\":\"\",\"userType\":\"20\"}}";

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The app's own toast (CustomToast) carries its words in a view of its own; Toast.makeText in its text. */

    private static MyInformationActivity profile() {
        // as the my tab opens it
        MyInformationActivity screen = AppHost.launch(MyInformationActivity.class, new Intent());
        // Once the user number shows, the user request has been answered, so any row tapped
        // afterwards acts on a loaded profile.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(screen, R.id.text_yonghubianhao).equals("SM10000001")));
        return screen;
    }

    @Test
    public void theRowsOpenTheirEditsCopyTheNumberAndLogOut() {
        MyInformationActivity screen = profile();
        // rows and edits are parallel arrays: the i-th row must start the i-th edit activity, so
        // reordering one needs the same change in the other.
        int[] rows = {R.id.rl_nickname, R.id.rl_sign, R.id.rl_sex, R.id.rl_brithday, R.id.rl_phoneNum, R.id.rl_weibo, R.id.rl_email};
        Class<?>[] edits = {UpdateInfosActivity.class, UpdateSignActivity.class, UpdateSexActivity.class, UpdateBirthdayActivity.class,
                UpdatePhoneNumActivity.class, UpdateWeiboActivity.class, UpdateEmailActivity.class};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start its own tap caused.
            assertEquals(edits[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        screen.findViewById(R.id.btn_copy).performClick();
        assertEquals("SM10000001", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制到剪切板", AppHost.toast());

        // Logging out starts LoginActivity, stores 1 as the is-first value in PreferenceStore, and
        // finishes the profile screen.
        screen.findViewById(R.id.rl_my_tuichu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PreferenceStore.getIsFirst(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFourTextEditsPutTheirFieldAndAnEmptyOneIsRefused() {
        MyInformationActivity screen = profile();
        // rows, fields and refusals line up by index. Field i is the parameter key the i-th edit
        // sends, and refusal i is its toast for empty input.
        int[] rows = {R.id.rl_nickname, R.id.rl_sign, R.id.rl_email, R.id.rl_weibo};
        String[] fields = {"nickname", "words", "email", "weiboAccount"};
        String[] refusals = {"昵称不能为空", "签名不能为空", "邮箱不能为空", "微博账号不能为空"};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Activity edit = AppHost.follow(screen);
            EditText input = edit.findViewById(R.id.et_input);
            // The edit fills its input from the loaded user. Waiting for non-empty text means
            // clearing it below really leaves an empty value, rather than one filled in later.
            assertTrue(AppHost.idleUntil(() -> input.getText().length() > 0));
            input.setText("");
            edit.findViewById(R.id.tv_titlebar_send).performClick();
            assertEquals(refusals[i], AppHost.toast());

            // The name of each field is part of its new value, so the parameter check cannot pass
            // on a value left over from an earlier pass.
            input.setText("新的" + fields[i]);
            edit.findViewById(R.id.tv_titlebar_send).performClick();
            assertTrue(AppHost.idleUntil(edit::isFinishing));
            // A successful edit finishes with result code 1.
            assertEquals(1, shadowOf(edit).getResultCode());
            // All four edits go to user 1's endpoint and differ only in the parameter key.
            assertEquals("新的" + fields[i], AppHost.backend().parameters("/api/web/user/1").get(fields[i]));
        }
    }

    @Test
    public void sexPutsTheRowPickedAndBirthdayThePickedDateOrIsRefusedWithoutOne() {
        UpdateSexActivity sex = AppHost.launch(UpdateSexActivity.class, new Intent());
        ImageView woman = sex.findViewById(R.id.img_select_nv);
        // The woman row's selected drawable shows the loaded sex has been applied. Only after that
        // is the man row picked, which sends 1.
        assertTrue(AppHost.idleUntil(() -> shadowOf(woman.getDrawable()).getCreatedFromResId() == R.drawable.xuanze_xuanzhong));
        sex.findViewById(R.id.rl_nan).performClick();
        sex.findViewById(R.id.tv_titlebar_send).performClick();
        assertTrue(AppHost.idleUntil(sex::isFinishing));
        assertEquals("1", AppHost.backend().parameters("/api/web/user/1").get("sex"));

        UpdateBirthdayActivity birthday = AppHost.launch(UpdateBirthdayActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.text(birthday, R.id.text_birthday).equals("1995-05-12")));
        // Opening the picker and submitting without scrolling keeps the loaded date, so the
        // birthday sent equals the one shown.
        birthday.findViewById(R.id.rl_birthday).performClick();
        birthday.findViewById(R.id.btnSubmit).performClick();
        birthday.findViewById(R.id.tv_titlebar_send).performClick();
        assertTrue(AppHost.idleUntil(birthday::isFinishing));
        assertEquals("1995-05-12", AppHost.backend().parameters("/api/web/user/1").get("birthday"));

        // From here the user reply has no birthday, so the next birthday edit has no date to send.
        AppHost.backend().answer("user", NO_PHONE_NOR_BIRTHDAY);
        UpdateBirthdayActivity none = AppHost.launch(UpdateBirthdayActivity.class, new Intent());
        none.findViewById(R.id.tv_titlebar_send).performClick();
        // Sending with no date is refused with a toast, and the edit stays open.
        assertEquals("请选择生日", AppHost.toast());
        assertFalse(none.isFinishing());
    }

    @Test
    public void withNoPhoneTheRowOpensTheBindDialogWhichBindsTheNumber() {
        AppHost.backend().answer("user", NO_PHONE_NOR_BIRTHDAY);
        MyInformationActivity screen = profile();
        // With an empty phone, the phone row opens a dialog instead of starting
        // UpdatePhoneNumActivity, which is why no next start is recorded.
        screen.findViewById(R.id.rl_phoneNum).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View bind = dialog.getWindow().getDecorView();
        // Asking for a code with no number is refused with a toast.
        bind.findViewById(R.id.register_btn).performClick();
        assertEquals("请填写手机号码", AppHost.toast());

        // The captcha image is awaited before the number and captcha are typed, so the code
        // request follows the captcha fetch.
        assertTrue(AppHost.idleUntil(() -> ((ImageView) bind.findViewById(R.id.iv_captcha_code)).getDrawable() != null));
        ((EditText) bind.findViewById(R.id.et_phone_num)).setText("13900001111");
        ((EditText) bind.findViewById(R.id.et_input_code)).setText("ab12");
        bind.findViewById(R.id.register_btn).performClick();
        // The send-code success toast marks the end of the SMS step. Only then is the message code
        // typed and confirmed.
        assertTrue(AppHost.idleUntil(() -> "验证码发送成功".equals(AppHost.toast())));
        ((EditText) bind.findViewById(R.id.msg_code)).setText("123456");
        bind.findViewById(R.id.tv_logout_confirm).performClick();
        // A successful bind closes the dialog, toasts success and writes the new number into the
        // profile's phone row.
        assertTrue(AppHost.idleUntil(() -> !dialog.isShowing()));
        assertEquals("绑定手机号成功", AppHost.toast());
        assertEquals("13900001111", AppHost.text(screen, R.id.text_phone));
        // The phone is sent Base64-encoded with NO_WRAP, so the expected value is built the same
        // way.
        String base64Phone = android.util.Base64.encodeToString("13900001111".getBytes(), android.util.Base64.NO_WRAP);
        assertEquals(base64Phone, AppHost.backend().parameters("/api/web/user/phone").get("phone"));
    }

    @Test
    public void anEditSentBeforeTheUserCouldBeLoadedIsHeldBackWithAWord() {
        // A refused user reply leaves the edit screen without a loaded user.
        AppHost.backend().answer("user", "{\"ret\":1,\"msg\":\"x\"}");
        UpdateEmailActivity email = AppHost.launch(UpdateEmailActivity.class, new Intent());
        // settled is awaited so the refusal has been handled before the edit is sent.
        assertTrue(AppHost.idleUntil(AppHost::settled));
        ((EditText) email.findViewById(R.id.et_input)).setText("a@b.example");
        email.findViewById(R.id.tv_titlebar_send).performClick();
        // The send is held back: a toast explains it, and the edit does not finish.
        assertEquals("用户信息加载中，请稍后重试", AppHost.toast());
        assertFalse(email.isFinishing());
    }

    @Test
    public void aYearSpanPickerTakesTheMonthScrolledToAndFitsItsDays() {
        UpdateBirthdayActivity screen = AppHost.launch(UpdateBirthdayActivity.class, new Intent());
        String[] picked = new String[1];
        // A picker spanning 1990 to 2000. Its callback stores the chosen text in picked, a
        // one-element array, because a lambda cannot assign a local variable.
        AlertView picker = new AlertView("选择生日", screen, 1990, 2000, date -> picked[0] = date);
        picker.show();
        LoopView month = picker.getMonthView();
        // One wheel row is taken as twice 18sp, rounded up. With a density and font scale of 1,
        // 18sp is 18 px, so item is 36.
        float item = (float) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, screen.getResources().getDisplayMetrics()) * 2);
        // Down, move and up make one drag. The move and up come 2000 ms after the down, at one
        // item's height higher.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // y goes from 100 to 100 minus item, an upward drag of exactly one row on the month
            // wheel. The submit below then reports month 2.
            month.dispatchTouchEvent(MotionEvent.obtain(0, i == 0 ? 0 : 2000, actions[i], 10, i == 0 ? 100 : 100 - item, 0));
        }
        // The day wheel is refitted to the chosen month: 28 days, since 1990 is not a leap year.
        assertEquals(28, picker.getDayView().getItems().size());
        screen.findViewById(R.id.btnSubmit).performClick();
        // The callback joins year, month and day with 年, 月 and 日, leaving the month and day
        // unpadded.
        assertEquals("1990年2月1日", picked[0]);
    }

    @Test
    public void anAlertWithACancelAndTwoOtherButtonsShowsTheCancel() {
        UpdateBirthdayActivity screen = AppHost.launch(UpdateBirthdayActivity.class, new Intent());
        // The screen may already show 取消, so the count before the alert is the baseline.
        int cancels = Collections.frequency(AppHost.visibleTexts(screen), "取消");
        // Alert style, with 取消 as the cancel and two other buttons, and no listener.
        new AlertView("头像", null, "取消", null, new String[]{"拍照", "相册"}, screen, AlertView.Style.Alert, null).show();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).containsAll(Arrays.asList("拍照", "相册"))));
        // Exactly one more 取消 must appear, so the cancel is shown next to the two other buttons.
        assertEquals(cancels + 1, Collections.frequency(AppHost.visibleTexts(screen), "取消"));
    }

    /** Registers a documents provider, as a system picker's is, and gives its authority. */
    private static String documentsProvider(String authority, String packageName, String name) {
        // The package manager resolves a provider by authority, package and class name. The intent
        // filter for PROVIDER_INTERFACE is what makes DocumentsContract treat the authority's URIs
        // as document URIs.
        ProviderInfo documents = new ProviderInfo();
        documents.authority = authority;
        documents.packageName = packageName;
        documents.name = name;
        shadowOf(AppHost.context().getPackageManager()).addOrUpdateProvider(documents);
        shadowOf(AppHost.context().getPackageManager()).addIntentFilterForProvider(new ComponentName(packageName, name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return authority;
    }

    @Test
    public void anImagePickedAsAMediaDocumentIsUploadedAsTheAvatar() throws Exception {
        // deleteOnExit removes the temp file when the JVM ends.
        File picture = File.createTempFile("picked", ".png");
        picture.deleteOnExit();
        SQLiteDatabase media = Robolectric.setupContentProvider(MediaStandIn.class, "media").db;
        // Row 6 holds a path with no file, and row 7 holds the real temp file. The picked document
        // image:7 names row 7, so the lookup must use the id after the colon.
        media.execSQL("INSERT INTO files (_id, _data) VALUES (?, ?), (?, ?)", new Object[]{6, "/nowhere.png", 7, picture.getPath()});
        // Registering the media documents authority makes the URI built below count as a document
        // URI.
        String authority = documentsProvider("com.android.providers.media.documents", "com.android.providers.media", "MediaDocumentsProvider");

        MyInformationActivity screen = profile();
        // onActivityResult is called directly with the pick request code and RESULT_OK, as a
        // finished image pick would be.
        screen.onActivityResult(MyInformationActivity.REQUEST_CODE_PICK_IMAGE, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(authority, "image:7")));
        assertTrue(AppHost.idleUntil(() -> "修改头像成功".equals(AppHost.toast())));
    }

    @Test
    public void anImagePickedAsADownloadsDocumentByPathOrMediaStoreIdIsUploadedAsTheAvatar() throws Exception {
        File picture = File.createTempFile("picked", ".png");
        picture.deleteOnExit();
        SQLiteDatabase media = Robolectric.setupContentProvider(MediaStandIn.class, "media").db;
        // Here row 7 has the missing path and row 8 the real file, so msf:8 must be looked up by
        // the id after msf:.
        media.execSQL("INSERT INTO files (_id, _data) VALUES (?, ?), (?, ?)", new Object[]{7, "/nowhere.png", 8, picture.getPath()});
        String authority = documentsProvider("com.android.providers.downloads.documents", "com.android.providers.downloads", "DownloadStorageProvider");

        MyInformationActivity screen = profile();
        screen.onActivityResult(MyInformationActivity.REQUEST_CODE_PICK_IMAGE, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(authority, "raw:" + picture.getPath())));
        assertTrue(AppHost.idleUntil(() -> "修改头像成功".equals(AppHost.toast())));
        // Backend state is reset before the second pick is handed in.
        AppHost.resetBackend();
        screen.onActivityResult(MyInformationActivity.REQUEST_CODE_PICK_IMAGE, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(authority, "msf:8")));
        assertTrue(AppHost.idleUntil(() -> "修改头像成功".equals(AppHost.toast())));
    }

    /** MediaStore's provider: its files table answered by SQL with the selection and arguments given. */
    public static class MediaStandIn extends ContentProvider {
        /**
         * In-memory SQLite database (null path) holding the files table for this provider
         * instance.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // _id and _data are the MediaStore columns a lookup by row id reads the file path
            // from.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The selection and its arguments go to SQLite unchanged and the uri is ignored, so a
            // lookup by _id with the document's id finds its row.
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The provider answers queries only. Type, insert, delete and update return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
