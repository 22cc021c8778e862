/*
 * Shows the settings screen, where tapping the logout row clears the login through LoginUtil,
 * confirms it with a toast and closes the screen.
 */
package com.melleria.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.util.common.LoginUtil;

/**
 * Settings: one row that logs the user out.
 */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.linear_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.logout(UserSettingActivity.this);
                // Logout runs first, so the toast confirms a completed step; finish then returns
                // to the previous screen.
                Toast.makeText(UserSettingActivity.this, R.string.logout_done, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
