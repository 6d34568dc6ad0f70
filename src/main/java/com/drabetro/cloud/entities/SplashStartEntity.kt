package com.drabetro.cloud.entities

class SplashStartEntity {
    var config: Config? = null

    class Config {
        var publicConfig: PublicConfig? = null

        class PublicConfig {
            var members = 0
            var signup_content_list: List<NewItem>? = null
            var lists: List<ConfigItem>? = null

            /** One star of the charity home's first floor, or its centre item when [centre] is 1. */
            class ConfigItem {
                var title: String? = null
                var type: String? = null
                var url: String? = null
                var menuid: String? = null
                var contentlistid = 0
                var appid: String? = null
                var appkey: String? = null
                var appurl: String? = null
                var centre = 0
                var icon: String? = null
                var isheadshow = 0
            }
        }
    }
}
