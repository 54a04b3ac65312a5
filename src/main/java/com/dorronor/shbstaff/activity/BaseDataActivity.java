/*
 * Shows and edits the staff member's basic profile: avatar, name and mobile number, all read from
 * the launching intent. Tapping the name or number row opens a separate edit screen, and tapping
 * the avatar row opens a popup offering camera or album. onActivityResult routes each request
 * code. Edit results update the text and post a "user_changed" event, while camera and album
 * results produce an image file that uploadHead sends and, on success, shows as the round avatar.
 * Editing the name is blocked when the intent's verification status is 1.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Verify;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Headers;

import org.simple.eventbus.EventBus;

public class BaseDataActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.set_head)
    LinearLayout setHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.set_name)
    LinearLayout setName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.set_phone)
    LinearLayout setPhone;
    @BindView(R.id.iv_name_arrow)
    ImageView ivNameArrow;
    /**
     * 0x111 is 273 and 0x123 is 291, so both stay apart from request code 1, which the name and
     * phone editors share in onActivityResult.
     */
    final int REQUEST_IMAGE = 0x111;
    final int CAPTURE_IMAGE = 0x123;
    /**
     * Kept as a field so dismiss can close the avatar popup from its own listeners.
     */
    PopupWindow chooseHeadPop;
    String face = "";
    Verify verify;
    int verifyStatus = -1;


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_base_data);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        face = intent.getStringExtra("face");

        verify = (Verify) getIntent().getSerializableExtra("verify");
        // The Verify's verify field holds the status as text; a non-numeric value makes parseInt
        // throw.
        verifyStatus = Integer.parseInt(verify.verify);

        titleName.setText(R.string.基本资料);

        if (intent != null) {
            // An empty face or a single space means there is no avatar, so the bundled default
            // image is rounded locally. Any other value is handed to Glide as the image source
            // with the same circular look.
            if (TextUtils.isEmpty(face) || TextUtils.equals(face, " ")) {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            } else {
                Glide.with(BaseDataActivity.this)
                        .load(face)
                        .transform(new GlideCircleTransform(this))
                        .into(head);
            }
            name.setText(intent.getStringExtra("name"));
            phone.setText(intent.getStringExtra("mobile"));
        }
        // Example: a status of "1" parses to 1, which disables the name row and hides its arrow.
        // Any other number, such as 0, keeps the row editable.
        if (verifyStatus == 1) {
            setName.setEnabled(false);
            ivNameArrow.setVisibility(View.GONE);
        } else {
            setName.setEnabled(true);
            ivNameArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.set_head:
                //选择头像
                showChooseHead();
                break;
            // Both editors use request code 1; onActivityResult tells them apart by the "type"
            // extra they return.
            case R.id.set_name:

                //跳转修改名字的页面
                startActivityForResult(new Intent(this, UpdateNameActivity.class), 1);
                break;
            case R.id.set_phone:
                //跳转修改电话的页面
                Intent intent = new Intent(this, UpdateMobileActivity.class);
                intent.putExtra("mobile", phone.getText().toString());
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void showChooseHead() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // Sized to fill the screen and focusable, so it takes input until dismissed.
        chooseHeadPop = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 20);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the popup's root view closes it; returning false leaves the
                // event unconsumed.
                dismiss();
                return false;
            }
        });
        TextView camera = contentView.findViewById(R.id.man);
        TextView album = contentView.findViewById(R.id.woman);
        camera.setText(R.string.拍照);
        album.setText(R.string.从相册选择);
        //去相册
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-selection mode; the chosen path comes back under REQUEST_IMAGE in a list
                // that onActivityResult reads.
                MultiImageSelector.create(BaseDataActivity.this).single().start(BaseDataActivity.this, REQUEST_IMAGE);
                dismiss();
            }
        });
        //拍照
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output location is given, so the camera returns only a small bitmap in the
                // result's "data" extra, which onActivityResult writes to a file before uploading.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAPTURE_IMAGE);
                dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {

            Log.d("112233", "111");

            // A non-empty type of "name" sets the name, and any other non-empty type is taken as a
            // phone change. A missing or empty type changes neither field, posts no event and
            // shows no message.
            String type = data.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("name")) {
                    name.setText(data.getStringExtra("value"));
                } else {
                    phone.setText(data.getStringExtra("value"));
                }

                // Posted under the "user_changed" tag so the profile and the main screen reload the
                // account data.
                EventBus.getDefault().post(true, "user_changed");

                Snackbar.make(name, getString(R.string.修改成功), Snackbar.LENGTH_SHORT).show();
            }
        }

        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "123");
            //获取拍照的图片
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {   //手机没有SD卡
                // Without mounted external storage, nothing is saved or uploaded.
                return;
            }
            //保存拍照返回的图片到SD中
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            FileOutputStream fos = null;
            // The directory is created first so the output stream can open in it. Each capture
            // overwrites the same head.jpg file.
            new File(Api.PIC_PATH).mkdirs();
            File photo = new File(Api.PIC_PATH + "head.jpg");
            try {
                fos = new FileOutputStream(photo);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                // Nothing is uploaded when the photo could not be written.
                e.printStackTrace();
                return;
            } finally {
                // The finally block also runs after the early return above, flushing and closing
                // the stream whenever it was opened.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            uploadHead("staff/account/update_face", photo);
        }

        //上传图片
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "321");
            //获取选择返回的数据中的图片
            List<String> paths = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used, matching the single-selection mode.
            uploadHead("staff/account/update_face", new File(paths.get(0)));
        }
    }

    /**
     * Checks for an existing, showing popup, so repeated calls, or calls before any popup was
     * created, do nothing.
     */
    private void dismiss() {
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }


    //上传图片
    private void uploadHead(String url, final File file) {
        // The long snackbar covers the wait, and a later snackbar takes its place once the request
        // ends.
        Snackbar.make(setHead, R.string.正在上传, Snackbar.LENGTH_LONG).show();
        HttpUtils.requestFileData(url, "", file, null, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse staffResponse) {
                try {
                    // An error value of "0" means success. The local file, not a server copy,
                    // becomes the new avatar, and RESULT_OK is set for whatever started this
                    // screen.
                    if (staffResponse.error.equals("0")) {
                        Glide.with(BaseDataActivity.this).load(file).transform(new GlideCircleTransform(BaseDataActivity.this)).into(head);
                        Snackbar.make(setHead, getString(R.string.上传成功), Snackbar.LENGTH_SHORT).show();
                        EventBus.getDefault().post(true, "user_changed");
                        setResult(RESULT_OK);
                    } else {
                        Snackbar.make(setHead, staffResponse.message, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null error field, ends
                    // in a toast and a saved crash report.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the current avatar stays and only a network problem is reported.
                super.onFailure(errorCode, msg);
                Snackbar.make(setHead, getString(R.string.网络出了点小问题), Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
