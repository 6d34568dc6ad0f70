package com.drabetro.cloud.entities

import java.io.Serializable

/** One news item, slide or charity entry. */
class NewItem : Serializable {
    var title: String? = null
    var thumb: String? = null
    var account_id: String? = null
    var account_name: String? = null
    var account_avatar: String? = null
    var appstyle: String? = null
    var url: String? = null
    var direct_style: String? = null
    var menuid = 0
    var contentlistid: String? = null
    var mp: BaseServiceEntity? = null
}
