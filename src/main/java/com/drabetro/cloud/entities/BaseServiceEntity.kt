package com.drabetro.cloud.entities

import java.io.Serializable

/** The mini program or service that an item opens. */
class BaseServiceEntity : Serializable {
    var appid: String? = null
    var appkey: String? = null
    var appurl: String? = null
}
