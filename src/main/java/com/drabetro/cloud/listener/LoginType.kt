package com.drabetro.cloud.listener

object LoginType {
    const val DEFAULT_TYPE = 0
}
