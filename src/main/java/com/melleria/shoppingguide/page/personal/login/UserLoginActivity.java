/*
 * Signs a user in from one text field: a tap on the button trims the entry and, if anything is
 * left, hands it to LoginUtil.login and closes the screen.
 */
package com.melleria.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.util.common.LoginUtil;

/**
 * Stand-in for the outside sign-in service: the user types a name or phone, which is stored as
 * the logged-in user. No password is checked.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        final EditText edtUser = findViewById(R.id.edt_login_user);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty.
                String name = edtUser.getText().toString().trim();
                // On empty input a toast is shown and the screen stays open for another try.
                if (name.isEmpty()) {
                    Toast.makeText(UserLoginActivity.this, R.string.login_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginUtil.login(UserLoginActivity.this, name);
                // Closes only after login has stored the name, returning to the calling screen.
                finish();
            }
        });
    }
}
