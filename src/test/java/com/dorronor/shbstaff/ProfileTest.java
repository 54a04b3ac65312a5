/*
 * Covers the profile screens after login: the profile summary, sex, avatar, name, mobile,
 * introduction, identity and bank details, each checked against what the server holds through
 * Staff.account. Screens that UserManagerActivity or BaseDataActivity open for a result are built
 * by hand from the recorded intent. Their result is then handed back with receiveResult, because
 * Robolectric does not run the child screen by itself. Pictures come either from a camera reply
 * carrying a bitmap in the "data" extra, or from the image selector started on a PNG written to
 * the Pictures folder. Popups are reached through Staff.window.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.shbstaff.activity.BaseDataActivity;
import com.dorronor.shbstaff.activity.SetBankActivity;
import com.dorronor.shbstaff.activity.SetIdentityActivity;
import com.dorronor.shbstaff.activity.UpdateIntroActivity;
import com.dorronor.shbstaff.activity.UpdateMobileActivity;
import com.dorronor.shbstaff.activity.UpdateNameActivity;
import com.dorronor.shbstaff.activity.UserManagerActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Verify;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // Starting data again for every test, so edits to the account made by one test do not
        // change another test's expectations.
        reset();
    }

    /**
     * Logs in and taps the profile entry, then builds the profile screen directly. It waits for
     * the progress wheel to disappear, which marks the end of the account load, so the rows have
     * text and can be tapped.
     */
    private static UserManagerActivity profile(String mobile) {
        click(login(mobile), R.id.tv_user);
        UserManagerActivity profile = start(UserManagerActivity.class);
        until(() -> profile.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return profile;
    }

    /** The screen opened for a result from the tapped popup row, answered with the result. */
    private static void answer(Activity screen, Intent result) {
        // Takes the request off the queue, so each call answers exactly one request. settle then
        // gives the screen 600 ms to handle the reply, including any upload it starts.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
        settle();
    }

    /** Picks, in the album stand-in, a new picture from the device's Pictures folder. */
    private static Intent pickFromAlbum(Activity screen, String name) throws Exception {
        // Writes a fresh 8 by 8 PNG for the selector to list. The R.id.woman row of the picture
        // popup opens the album, while R.id.man opens the camera.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(window(R.id.woman));
        // peek leaves the request queued, so a later answer call can take it and reply to it.
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, asked);
        // The selector's first content child is used as its image list. Its last row, where the
        // new file is expected, is tapped, and the intent the selector would return is handed
        // back.
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        images.performItemClick(null, images.getAdapter().getCount() - 1, 0);
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void profileAndSex() {
        UserManagerActivity profile = profile(MOBILE);
        // These are MOBILE's starting values: name, mobile, sex, both statuses unverified, and the
        // delivery station.
        assertEquals("张三", text(profile, R.id.user_name));
        assertEquals(MOBILE, text(profile, R.id.user_phone));
        assertEquals("男", text(profile, R.id.sex));
        assertEquals("未认证", text(profile, R.id.identity_status));
        assertEquals("未认证", text(profile, R.id.bank_status));
        assertEquals("所属配送站：城东配送站", text(profile, R.id.tv_groupInfo));

        click(profile, R.id.set_sex);
        click(window(R.id.woman));
        // Choosing R.id.woman changes the label once the server accepts it, and the server then
        // stores sex as "2".
        until(() -> text(profile, R.id.sex).equals("女"));
        assertEquals("2", account().sex);
    }

    @Test
    public void rowsWaitForTheAccount() {
        login(MOBILE);
        // An unusable token makes the account load fail, so none of these rows, which need the
        // loaded account, may open a screen.
        Api.TOKEN = "gone";
        UserManagerActivity profile = start(UserManagerActivity.class);
        for (int row : new int[]{R.id.user_title_layout, R.id.set_identity, R.id.update_pwd}) {
            click(profile, row);
        }
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void verifiedAccountLocksName() {
        // 13800000002 starts verified. Its verified state disables the name row in
        // BaseDataActivity and hides the row's arrow.
        UserManagerActivity profile = profile("13800000002");
        assertEquals("已认证", text(profile, R.id.identity_status));
        assertEquals("已认证", text(profile, R.id.bank_status));
        click(profile, R.id.user_title_layout);
        BaseDataActivity data = start(BaseDataActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent);
        assertFalse(data.findViewById(R.id.set_name).isEnabled());
        assertEquals(View.GONE, data.findViewById(R.id.iv_name_arrow).getVisibility());
    }

    @Test
    public void avatarFromAlbumAndCamera() throws Exception {
        UserManagerActivity profile = profile(MOBILE);
        click(profile, R.id.user_title_layout);
        BaseDataActivity data = start(BaseDataActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent);
        assertTrue(data.findViewById(R.id.set_name).isEnabled());

        // A camera photo that can't be written is not uploaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A directory created at the photo's file path makes the write fail. It is removed after
        // the reply so the later camera photo can be saved.
        File blocked = new File("/sdcard/staff/head.jpg");
        blocked.delete();
        blocked.mkdirs();
        click(data, R.id.set_head);
        click(window(R.id.man));
        answer(data, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        blocked.delete();
        // No snackbar text view may exist, so the failed photo produced no message.
        assertNull(data.findViewById(android.support.design.R.id.snackbar_text));

        click(data, R.id.set_head);
        answer(data, pickFromAlbum(data, "album.png"));
        // The server's face value changes only after the upload finishes, hence the wait before
        // reading it.
        until(() -> !account().face.isEmpty());
        String fromAlbum = account().face;

        click(data, R.id.set_head);
        click(window(R.id.man));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(data).peekNextStartedActivityForResult().intent.getAction());
        answer(data, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The camera photo must replace the album face, and BaseDataActivity then reports
        // RESULT_OK to its caller.
        until(() -> !account().face.equals(fromAlbum));
        assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
    }

    @Test
    public void defaultPictureForEmptyFace() {
        // The default picture's decoded width is the value compared: an empty face and a blank
        // face must both show a bitmap of that width.
        int size = BitmapFactory.decodeResource(org.robolectric.RuntimeEnvironment.getApplication().getResources(), R.mipmap.order_default_pic).getWidth();
        for (String face : new String[]{"", " "}) {
            Verify verify = new Verify();
            verify.verify = "3";
            Intent intent = new Intent().putExtra("face", face).putExtra("verify", verify);
            BaseDataActivity data = start(BaseDataActivity.class, intent);
            ImageView head = data.findViewById(R.id.head);
            assertEquals(size, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void nameMobileAndIntro() {
        UserManagerActivity profile = profile(MOBILE);
        // UpdateNameActivity is built directly; the new name must come back in its "value" extra
        // and also appear on the profile.
        UpdateNameActivity name = start(UpdateNameActivity.class);
        type(name, R.id.set_name_et, "张小三");
        click(name, R.id.title_right);
        until(name::isFinishing);
        assertEquals("张小三", shadowOf(name).getResultIntent().getStringExtra("value"));
        until(() -> text(profile, R.id.user_name).equals("张小三"));

        click(profile, R.id.user_title_layout);
        BaseDataActivity data = start(BaseDataActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent);
        click(data, R.id.set_phone);
        Intent askedMobile = shadowOf(data).getNextStartedActivityForResult().intent;
        UpdateMobileActivity mobile = start(UpdateMobileActivity.class, askedMobile);
        type(mobile, R.id.update_user_phone, "13900000007");
        click(mobile, R.id.verification);
        until(() -> sms("13900000007") != null);
        String firstSms = sms("13900000007");
        // A one-digit code is refused by the server, which shows the wrong-code toast.
        type(mobile, R.id.update_user_code, "1");
        click(mobile, R.id.register_btn);
        until(() -> "短信验证码错误".equals(toast()));

        // The next SMS asks for an image code: a wrong one is refused, and the next request
        // brings a new image whose right code sends the SMS.
        for (String imageCode : new String[]{"wrong", null}) {
            // Zeroing the private field time ends the countdown, so the verification button turns
            // on again without waiting in real time.
            ReflectionHelpers.setField(mobile, "time", 0);
            until(() -> mobile.findViewById(R.id.verification).isEnabled());
            // The drawn codes are counted first, so the wait below sees exactly one new image, and
            // get(images) is the code shown in this dialog.
            int images = imageCodes().size();
            click(mobile, R.id.verification);
            until(() -> imageCodes().size() == images + 1);
            String drawn = imageCodes().get(images);
            ((TextView) window(R.id.ImagecodeEd)).setText(imageCode == null ? drawn : imageCode);
            click(window(R.id.trueButton));
            // The first pass types "wrong" and waits for the refusal toast. The null pass types
            // the drawn code and goes on at once.
            until(() -> imageCode == null || "图片验证码错误".equals(toast()));
        }
        // The new SMS code must differ from the first one before it is typed in.
        until(() -> !firstSms.equals(sms("13900000007")));
        type(mobile, R.id.update_user_code, sms("13900000007"));
        click(mobile, R.id.register_btn);
        until(mobile::isFinishing);
        assertEquals("13900000007", account().mobile);
        // Handing the mobile screen's result to BaseDataActivity must update both the profile
        // label and the user cached under Hawk "user".
        shadowOf(data).receiveResult(askedMobile, Activity.RESULT_OK, shadowOf(mobile).getResultIntent());
        until(() -> text(profile, R.id.user_phone).equals("13900000007")
                && ((Data) Hawk.get("user")).mobile.equals("13900000007"));

        click(profile, R.id.update_intro);
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        UpdateIntroActivity intro = start(UpdateIntroActivity.class, asked);
        assertEquals("认真负责", text(intro, R.id.intro));
        // Whitespace-only input is refused locally, so its toast needs no wait.
        type(intro, R.id.intro, "  ");
        click(intro, R.id.confirm_update);
        assertEquals("个人简介不能为空", toast());
        type(intro, R.id.intro, "准时送达");
        click(intro, R.id.confirm_update);
        until(intro::isFinishing);
        // The profile shows its success toast on receiving the intro screen's result code.
        shadowOf(profile).receiveResult(asked, shadowOf(intro).getResultCode(), null);
        assertEquals("修改成功", toast());
        assertEquals("准时送达", account().intro);
    }

    @Test
    public void identity() throws Exception {
        UserManagerActivity profile = profile(MOBILE);
        click(profile, R.id.set_identity);
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        SetIdentityActivity identity = start(SetIdentityActivity.class, asked);
        // The tip stays hidden for an account that has no verification yet.
        assertEquals(View.GONE, identity.findViewById(R.id.tip).getVisibility());
        // The checks run in order: name first, then the front photo. So with a name and an ID
        // number typed, the front photo is reported missing next.
        click(identity, R.id.ok_btn);
        assertEquals("请填写姓名", toast());
        type(identity, R.id.true_name, "张三");
        type(identity, R.id.user_card, "340101199202021234");
        click(identity, R.id.ok_btn);
        assertEquals("请上传身份证正面照片", toast());

        click(identity, R.id.add_card);
        // R.id.add_card takes the front photo and R.id.add_cardfan the back.
        answer(identity, pickFromAlbum(identity, "front.png"));
        click(identity, R.id.add_cardfan);
        answer(identity, pickFromAlbum(identity, "back.png"));
        click(identity, R.id.ok_btn);
        until(identity::isFinishing);
        shadowOf(profile).receiveResult(asked, shadowOf(identity).getResultCode(), null);
        until(() -> text(profile, R.id.identity_status).equals("待审核"));
        assertEquals("张三", account().verify.id_name);
        // The typed ID number must not appear in any log line.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg.contains("340101199202021234"));
        }
    }

    @Test
    public void identityPhotosByCamera() throws Exception {
        UserManagerActivity profile = profile(MOBILE);
        click(profile, R.id.set_identity);
        SetIdentityActivity identity = start(SetIdentityActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        type(identity, R.id.true_name, "张三");
        type(identity, R.id.user_card, "340101199202021234");
        // The first back photo can't be written, so it is not submitted.
        File blocked = new File("/sdcard/staff/card2.jpg");
        // A directory at card2.jpg blocks the write of the back photo.
        blocked.delete();
        blocked.mkdirs();
        // The sides are front, back, then back again. Widths 4 + 2 * i give 4, 6 and 8 pixels, so
        // each photo's bytes differ.
        int[] sides = {R.id.add_card, R.id.add_cardfan, R.id.add_cardfan};
        for (int i = 0; i < 3; i++) {
            click(identity, sides[i]);
            click(window(R.id.man));
            answer(identity, new Intent().putExtra("data", Bitmap.createBitmap(4 + 2 * i, 4, Bitmap.Config.ARGB_8888)));
            // After the blocked back photo, submitting must report the back photo as missing. The
            // block is removed first so the retry can write.
            if (i == 1) {
                blocked.delete();
                click(identity, R.id.ok_btn);
                assertEquals("请上传身份证反面照片", toast());
            }
        }
        ImageView front = identity.findViewById(R.id.add_card);
        ImageView back = identity.findViewById(R.id.add_cardfan);
        until(() -> front.getDrawable() != null && back.getDrawable() != null);
        click(identity, R.id.ok_btn);
        until(identity::isFinishing);
        Verify sent = account().verify;
        // The front and back files served by the server must differ, which shows each side
        // uploaded its own photo.
        assertFalse(Arrays.equals(fetch(sent.id_photo), fetch(sent.id_photo2)));
    }

    @Test
    public void identityStatusShown() {
        // Status "0", "1" and "2" each show their own tip, and only status "1" disables the submit
        // button.
        String[] tips = {"请耐心等待哦", "认证成功", "请重新申请哦"};
        for (int status = 0; status < 3; status++) {
            Verify verify = new Verify();
            verify.verify = String.valueOf(status);
            SetIdentityActivity identity = start(SetIdentityActivity.class, new Intent().putExtra("verify", verify));
            assertEquals(tips[status], text(identity, R.id.tip));
            assertEquals(status != 1, identity.findViewById(R.id.ok_btn).isEnabled());
        }
    }

    @Test
    public void bank() {
        UserManagerActivity profile = profile(MOBILE);
        click(profile, R.id.set_bank);
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        SetBankActivity bank = start(SetBankActivity.class, asked);
        assertEquals("未认证", text(bank, R.id.tv_bank_status));
        type(bank, R.id.et_account_name, "张三");
        type(bank, R.id.et_account_number, "6222000011112222");
        click(bank, R.id.bt_submit);
        // Without the bank name the form counts as incomplete.
        assertEquals("请填写完整的银行卡信息", toast());
        type(bank, R.id.et_account_type, "建设银行");
        click(bank, R.id.bt_submit);
        until(bank::isFinishing);
        shadowOf(profile).receiveResult(asked, shadowOf(bank).getResultCode(), null);
        until(() -> text(profile, R.id.bank_status).equals("已认证"));
        // A fresh SetBankActivity started with no intent must load the status itself and show it
        // as verified.
        SetBankActivity again = start(SetBankActivity.class);
        until(() -> text(again, R.id.tv_bank_status).equals("已认证"));
    }
}
