/*
 * Shows the guide layout and waits for its enter button, which records that the guide was seen and
 * moves on to login.
 */
package com.smart.energy.cn.level.basis.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.smart.energy.cn.R;
import com.smart.energy.cn.level.basis.login.LoginActivity;
import com.smart.energy.cn.util.SpUtil;

/**
 * First-start guide. Leaving it stores flash=false, so LoginActivity no longer opens it.
 */
public class WelcomeGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flash key is shared with LoginActivity, which reads it to decide on the
                // guide; renaming it here alone would show the guide again.
                SpUtil.putBoolean(WelcomeGuideActivity.this, "flash", false);
                startActivity(new Intent(WelcomeGuideActivity.this, LoginActivity.class));
                // Finishing keeps the back button from returning to the guide.
                finish();
            }
        });
    }
}
