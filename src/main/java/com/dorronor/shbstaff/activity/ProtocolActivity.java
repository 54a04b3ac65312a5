/*
 * Gates the app on the agreement. initView skips straight to goOn when Hawk's "protocol_agreed"
 * flag is set, and otherwise shows the layout. initData then observes MyProtocolViewModel to fill
 * the text and copy the three agreement strings into Api's static fields. Confirming stores the
 * flag and continues, while cancelling only closes the screen.
 */
package com.dorronor.shbstaff.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.orhanobut.hawk.Hawk;

/**
 * The launcher: the agreement screen on the first run. Agreeing is remembered and goes on to the
 * login screen, or to the main screen when a session is stored; once agreed it goes straight on.
 */
public class ProtocolActivity extends BaseActivity {
    TextView pTitle;
    TextView pContent;
    Button bConfirm;
    Button bCancel;

    @Override
    public void initView() {
        if (Hawk.get("protocol_agreed", false)) {
            goOn();
            return;
        }
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // True once goOn has already run in initView. In that case ButterKnife never bound the
        // views, so the code below would use null fields.
        if (isFinishing()) {
            return;
        }
        pTitle.setText(R.string.用户协议和隐私政策);
        ViewModelProviders.of(this).get(MyProtocolViewModel.class).getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel model) {
                // Kept in Api's static fields, which outlive this screen; only the privacy
                // protocol text is shown here.
                Api.privacy_protocol = model.getPrivacy_protocol();
                Api.privacy_policy = model.getPrivacy_policy();
                Api.protocol = model.getProtocol();
                pContent.setText(model.getPrivacy_protocol());
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_confirm:
                Hawk.put("protocol_agreed", true);
                goOn();
                break;
            case R.id.b_cancel:
                finish();
                break;
        }
    }

    private void goOn() {
        // A non-empty stored "token" counts as a session. With none, Hawk returns the default and
        // the user is sent to NewLoginActivity.
        boolean loggedIn = !TextUtils.isEmpty(Hawk.get("token", ""));
        startActivity(new Intent(this, loggedIn ? MainActivity.class : NewLoginActivity.class));
        // Finishing takes this screen off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
