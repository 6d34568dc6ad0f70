package com.drabetro.cloud.entities

/** A menu: the home's root menu lists its tab entries in [menu]. */
class MenuEntity {
    var menuid = 0
    var name: String? = null
    var icon: String? = null
    var appid = 0
    var menu: List<MenuEntity>? = null
}
