/*
 * Shows a full-screen popup holding an image code fetched from the server, and passes the text the
 * user types to a listener once they confirm. Each image is requested with an OkHttp post of API
 * "magic/verify" that shares the app cookie jar; the decoded bitmap is handed to mhandler, which
 * sets it on the ImageCode view. Tapping the image fetches a new one, cancel dismisses the popup,
 * and confirm rejects empty input. Constructing the object starts the first fetch;
 * ShowImageCodePopupWindow then shows it over a given view.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageCodeUtils {
    private  final ImageView ImageCode;
    private   PopupWindow ImagePopupWindow;

    private Context context;

    /**
     * Message codes for mhandler: ERROR when building or enqueuing the request throws, SUCCESS
     * with the decoded Bitmap in msg.obj.
     */
    private static final int ERROR = 1;
    private static final int SUCCESS = 2;

    /**
     * Made with the no-argument constructor, the handler is bound to the looper of the thread that
     * builds this object, and handleMessage runs there rather than on OkHttp's threads.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ERROR:
                    ToastUtil.show(context, R.string.请求超时);
                    break;
                case SUCCESS:
                        // If the body could not be decoded, msg.obj is null and the image view is
                        // cleared.
                        ImageCode.setImageBitmap((Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public ImageCodeUtils(Context context, final SandSmsCodeListener mSandSmsCodeListener){
        this.context = context;
        View ImagecodeView = LayoutInflater.from(context).inflate(R.layout.layout_popuwindow_imagecode, null);
        final EditText ImagecodeEd = ImagecodeView.findViewById(R.id.ImagecodeEd);
        ImageCode = ImagecodeView.findViewById(R.id.imagecode);
        TextView cancel = ImagecodeView.findViewById(R.id.cancel);
        TextView trueButton = ImagecodeView.findViewById(R.id.trueButton);
        // The first image is requested at construction, before the popup is shown. Only the
        // handler touches ImageCode, so this runs safely before ImagePopupWindow is assigned.
        RequestImageCode();

        // The last argument makes the popup focusable, so the EditText inside it can take keyboard
        // input.
        ImagePopupWindow =  new PopupWindow(ImagecodeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        ImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestImageCode();
            }
        });
        ScrollView layout = ImagecodeView.findViewById(R.id.layout);
        // Alpha 127 of 255 leaves the ScrollView's background about half opaque; the layout must
        // give it a background, since a null drawable would throw here.
        Drawable background = layout.getBackground();
        background.setAlpha(127);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImagePopupWindow != null && ImagePopupWindow.isShowing()) {
                    ImagePopupWindow.dismiss();
                }
            }
        });

        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast; the popup stays open and nothing is sent.
                if(TextUtils.isEmpty(ImagecodeEd.getText())){
                    ToastUtil.show(context, R.string.图片验证码不能为空);
                    return;
                }else{
                    // The listener is called only while the popup is showing, after it is
                    // dismissed, so a tap that lands after dismissal sends nothing.
                    if (ImagePopupWindow != null && ImagePopupWindow.isShowing()) {
                          ImagePopupWindow.dismiss();
                          mSandSmsCodeListener.SendSmsCode(ImagecodeEd.getText().toString());
                    }
                }

            }
        });

        ImagePopupWindow.setContentView(ImagecodeView);
    }


    /**
     * Each call starts a new thread and a new OkHttpClient; the thread only enqueues the call, so
     * the request and its callbacks run on OkHttp's threads. Quick repeated taps can leave several
     * requests in flight, and whichever reply arrives last sets the image.
     */
    private void RequestImageCode(){
        new Thread(){
            @Override
            public void run() {
                try {
                    //创建okHttpClient对象
                    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                            .cookieJar(BaseApplication.getCookieJar())
                            .build();

                    // The form carries only the API field, with none of the client fields or token
                    // that HttpUtils sends; cookies come from BaseApplication's jar.
                    FormBody formBody = new FormBody.Builder()
                            .add("API", "magic/verify")
                            .build();

                    Request request = new Request.Builder()
                            .url(Api.BASE_URL+"api.php")
                            .post(formBody)
                            .build();

                    //创建一个Call
                    final Call call = mOkHttpClient.newCall(request);
                    //加入队列 异步操作
                    call.enqueue(new okhttp3.Callback() {

                        //请求错误回调方法
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            ToastUtil.show(context, R.string.网络异常);
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) throws IOException {
                            //获取返回的数据
                            InputStream is = response.body().byteStream();
                            //对获取到的数据进行解析成Bitmap对象
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            // The whole stream is decoded before the response is closed, which
                            // frees its connection.
                            response.close();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = bitmap;
                            mhandler.sendMessage(msg);
                        }
                    });

                } catch (Exception e) {
                    // This catch covers only building and enqueuing the call; failures of the
                    // request itself go to onFailure and never post ERROR.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    mhandler.sendMessage(msg);
                }

            }
        }.start();
    }

    /**
     * Centres the popup in rootview's window, and does nothing if it is already showing.
     */
    public void ShowImageCodePopupWindow(View rootview){
        if (ImagePopupWindow != null && !ImagePopupWindow.isShowing()){
            ImagePopupWindow.showAtLocation(rootview, Gravity.CENTER,0,0 );
        }
    }

    /**
     * Receives the typed text after the popup has been dismissed.
     */
    public interface SandSmsCodeListener {
        void SendSmsCode(String ImageCode);
    }



}
