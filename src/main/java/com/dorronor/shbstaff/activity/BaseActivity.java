/*
 * Gives every screen one start-up order: onCreate registers the activity with ActivityCollector,
 * then calls initView and initData in turn, and onDestroy removes it again.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorronor.shbstaff.model.ActivityCollector;

/**
 * Every screen: initView() sets the layout and binds it, then initData() fills it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // initView runs first so that the views a subclass binds there exist when initData fills
        // them; initData may be left empty.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public abstract void initView();

    public void initData() {
    }
}
