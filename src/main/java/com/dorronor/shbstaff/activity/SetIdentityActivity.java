/*
 * Shows a staff member's identity verification screen, with real name, ID number and photos of the
 * front and back of the card. initView inflates the layout and binds the views, and initData then
 * fills them from a Verify passed in the intent, so initData relies on those views already being
 * bound. Tapping a card image opens a popup that offers the camera or the gallery.
 * onActivityResult stores the resulting path for whichever side was chosen. The submit button
 * checks all four inputs and uploads them as one multipart request, and a reply with error "0"
 * returns RESULT_OK to the caller.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Verify;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class SetIdentityActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;

    TextView titleName;
    EditText trueName;
    EditText userCard;
    ImageView addCard;
    ImageView addCardFan;
    Button okBtn;
    TextView tip;
    PopupWindow chooseHeadPop;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    final int REQUEST_IMAGE = 0X111;
    final int CAPTURE_IMAGE = 0x123;
    /**
     * Gallery selection for the front. It starts as an empty list and is replaced by each new
     * pick, and at submit it takes precedence over the camera file in fileName.
     */
    List<String> path = new ArrayList<String>();
    /**
     * Camera file paths, one per side, set only after a photo was written to disk.
     */
    String fileName;
    String fileNameFan;
    private ArrayList<String> path1;

    @Override
    public void initData() {
        super.initData();
        verify = (Verify) getIntent().getSerializableExtra("verify");

        // Any status other than 0, 1 or 2 matches no case below, so the screen keeps its layout
        // defaults and stays editable.
        this.verifyStatus = Integer.parseInt(verify.verify);
        titleName.setText(R.string.身份认证);
        //0 待审核 1审核通过 2 审核未通过
        switch (verifyStatus) {
            case 0: {
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.请耐心等待哦);
                break;
            }
            // On approval the submitted data is shown and every input plus the submit button is
            // disabled, so nothing can be sent again.
            case 1: {
                trueName.setText(verify.id_name);
                userCard.setText(verify.id_number);
                // Concatenating with an empty string turns the stored value into a String path for
                // Glide.
                Glide.with(this).load(""+verify.id_photo).into(addCard);
                Glide.with(this).load(""+verify.id_photo2).into(addCardFan);
                trueName.setEnabled(false);
                userCard.setEnabled(false);
                addCard.setEnabled(false);
                addCardFan.setEnabled(false);
                okBtn.setEnabled(false);
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.认证成功);
                break;
            }
            case 2: {
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.请重新申请哦);
                break;
            }
        }

    }
    /**
     * Written by showChooseHead and read in onActivityResult, which has no other way to know which
     * card side the result belongs to.
     */
    private int currentUploadType;
    Verify verify;
    int verifyStatus = -1;
    @Override
    public void initView() {
        setContentView(R.layout.activity_set_identity);
        // Binding must follow setContentView, because the required views only exist once the
        // layout is inflated.
        ButterKnife.bind(SetIdentityActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_card:
                showChooseHead(1);
                break;
            case R.id.add_cardfan:
                showChooseHead(2);
                break;
            case R.id.ok_btn:

                // Both inputs are trimmed, so a value of only spaces counts as empty.
                String mTrueName = trueName.getText().toString().trim();
                String mUserCard = userCard.getText().toString().trim();
                if (TextUtils.isEmpty(mTrueName)) {
                    ToastUtils.show(getString(R.string.请填写姓名));
                    return;
                }
                if (TextUtils.isEmpty(mUserCard)) {
                    ToastUtils.show(getString(R.string.请填写身份证号));
                    return;
                }


                // If both a gallery pick and a camera file exist for the front, the gallery path
                // wins. For example, with path holding one entry and fileName set, bc becomes
                // path.get(0).
                String bc = "";
                if (path.size() == 0) {
                    if (TextUtils.isEmpty(fileName)) {
                        ToastUtils.show(getString(R.string.请上传身份证正面照片));
                        return;
                    } else {
                        bc = fileName;
                    }
                } else {
                    if (TextUtils.isEmpty(path.get(0))) {
                        ToastUtils.show(getString(R.string.请上传身份证正面照片));
                        return;
                    } else {
                        bc = path.get(0);
                    }
                }

                String af = "";
                // path1 stays null until a gallery pick is made for side 2. Otherwise the back
                // side falls back to its own camera file, fileNameFan.
                if (path1 == null || path1.size() == 0) {
                    if (TextUtils.isEmpty(fileNameFan)) {
                        ToastUtils.show(getString(R.string.请上传身份证反面照片));
                        return;
                    } else {
                        af = fileNameFan;
                    }
                } else {
                    if (TextUtils.isEmpty(path1.get(0))) {
                        ToastUtils.show(getString(R.string.请上传身份证反面照片));
                        return;
                    } else {
                        af = path1.get(0);
                    }
                }

                requestSetIdentity("staff/account/verify",mTrueName,mUserCard,new File(bc),new File(af));
                break;
        }
    }

    private void requestSetIdentity(String url, String mTrueName, String mUserCard, File bc, File af) {
        // Name and number travel as a JSON string beside the two files. If put fails, the partial
        // body is still sent.
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("id_name", mTrueName);
            bodyJson.put("id_number", mUserCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("112233",url);
        // HttpUtils.requestFileData posts the body and both files to the relative url, and exactly
        // one of the two callbacks below reports the outcome.
        HttpUtils.requestFileData(url, bodyJson.toString(), bc,af, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse data) {
                super.onSuccess(headers, data);
                try {
                    // A string error of "0" means accepted, and any other value shows the server's
                    // message and leaves the screen open for another try.
                    if (data.error.equals("0")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(data.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On a network failure the inputs and chosen photos stay in place, so the user can
                // simply press submit again.
                ToastUtils.show(getString(R.string.网络出了点小问题));

            }
        });

    }

    /**
     * type 1 is the front (addCard) and 2 is the back (addCardFan). It is stored for
     * onActivityResult, where both the camera and the gallery branch read it.
     */
    private void showChooseHead(int type) {
        currentUploadType = type;
        // The keyboard is hidden first so it does not cover the popup.
        InputMethodManager imm = (InputMethodManager) BaseApplication
                .context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(trueName.getWindowToken(), 0);

        final View mLayoutView = LayoutInflater.from(this).inflate(
                R.layout.user_manager_pop, null);
        // A full-screen focusable popup takes all touches until it is dismissed. The background
        // drawable is set so that it can respond to outside touches and the back key.
        chooseHeadPop = new PopupWindow(mLayoutView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.transparent_bg));

        chooseHeadPop.showAtLocation(mLayoutView, Gravity.BOTTOM, 0, 20);
        // A touch that reaches the popup's root layout instead of one of its two buttons closes
        // the popup. Returning false leaves the event unconsumed.
        mLayoutView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }

        });
        // The layout's two option rows are reused for camera and gallery, and their text is
        // replaced below.
        final TextView take_photo = mLayoutView.findViewById(R.id.man);
        final TextView choose_local = mLayoutView.findViewById(R.id.woman);

        take_photo.setText(R.string.拍照);
        choose_local.setText(R.string.从相册选择);

        take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到调用系统相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAPTURE_IMAGE);
                dismiss();
            }
        });
        choose_local.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //从系统相册中选取
                MultiImageSelector.create(SetIdentityActivity.this)
                        .single()
                        .start(SetIdentityActivity.this, REQUEST_IMAGE);
                dismiss();
            }
        });
    }

    private void dismiss() {

        // Calling this with no popup, or with one already closed, does nothing, so both the touch
        // listener and the buttons can call it.
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            //调用系统相机返回
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return;
            }
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            // Each side has its own file, card1.jpg for the front and card2.jpg for the back, so a
            // new photo overwrites only the last one of the same side.
            new File(Api.PIC_PATH).mkdirs();
            // For the back side (type 2) this gives PIC_PATH plus "card2.jpg".
            String card = Api.PIC_PATH + "card" + currentUploadType + ".jpg";

            FileOutputStream b = null;

            try {
                b = new FileOutputStream(card);
                // Quality 100 keeps the highest JPEG quality for the small camera bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } catch (FileNotFoundException e) {
                // A file that can't be written is not kept for the submit, and its side stays as
                // it was.
                e.printStackTrace();
                return;
            } finally {
                // The finally block also runs on the early return above, when b is still null,
                // which is why it checks for null before flushing.
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Only type 2 is the back, and every other value, in practice 1, is stored as the
            // front.
            if (currentUploadType == 2) {
                this.fileNameFan = card;
            } else {
                this.fileName = card;
            }
            Glide.with(this)
                    .load(card)
                    .into(currentUploadType == 2 ? addCardFan : addCard);
        }
        // Request codes differ, so at most one of the two branches runs for a given result.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {

            if (currentUploadType == 2) {
                // The back's gallery list is replaced on each pick, and at submit it takes
                // precedence over fileNameFan.
                path1 = data.getStringArrayListExtra("select_result");
                Glide.with(this)
                        .load(path1.get(0))
                        .into(addCardFan);
            } else {

                path = data.getStringArrayListExtra("select_result");
                Glide.with(this)
                        .load(path.get(0))
                        .into(addCard);
            }
        }

    }
}
