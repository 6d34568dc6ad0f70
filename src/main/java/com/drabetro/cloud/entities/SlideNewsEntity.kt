package com.drabetro.cloud.entities

/** A menu entry's slides. */
class SlideNewsEntity {
    var slides: List<NewItem>? = null
}
