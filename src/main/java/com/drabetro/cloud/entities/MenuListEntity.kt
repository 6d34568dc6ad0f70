package com.drabetro.cloud.entities

/** A menu entry's news list. */
class MenuListEntity {
    var list: NewsList? = null

    class NewsList {
        var lists: MutableList<NewItem>? = null
    }
}
