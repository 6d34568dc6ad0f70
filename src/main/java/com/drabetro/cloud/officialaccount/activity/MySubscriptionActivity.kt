package com.drabetro.cloud.officialaccount.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.cj.yun.jz.R

/** The user's subscriptions, under its title. */
class MySubscriptionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this)
        title.setText(R.string.my_subscription)
        setContentView(title)
    }
}
