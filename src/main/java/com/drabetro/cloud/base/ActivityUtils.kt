package com.drabetro.cloud.base

import android.content.Context
import android.content.Intent
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.activities.LoginActivity
import com.drabetro.cloud.entities.NewItem

object ActivityUtils {
    /** The login screen marks the user logged in here. */
    @JvmStatic
    fun isLogin(context: Context) = context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("login", false)

    @JvmStatic
    fun startLoginActivity(context: Context, type: Int) {
        context.startActivity(Intent(context, LoginActivity::class.java).putExtra("login_type", type))
    }

    /** Opens the item's page; the item travels along. */
    @JvmStatic
    fun startNewsDetailActivity(context: Context, item: NewItem) {
        context.startActivity(
            Intent(context, LinkActivity::class.java).putExtra("title", item.title).putExtra("url", item.url).putExtra("newItem", item)
        )
    }
}
