package com.drabetro.cloud.entities

/** The charity home's start settings. */
class StartEntity {
    var start: SplashStartEntity? = null
}
