// Sign-in stand-in: the real login screen and its account service are not part of this project. One
// button marks the user logged in where ActivityUtils.isLogin reads it; no server, no password.
package com.drabetro.cloud.activities

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.cj.yun.jz.R

class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val login = Button(this)
        login.setText(R.string.login)
        login.setOnClickListener {
            getSharedPreferences("user", MODE_PRIVATE).edit().putBoolean("login", true).apply()
            finish()
        }
        setContentView(login)
    }
}
