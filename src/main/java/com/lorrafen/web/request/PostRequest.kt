/*
 * Concrete request type that adds nothing to RequestBase's client and URL.
 */
package com.lorrafen.web.request

import okhttp3.OkHttpClient

class PostRequest(
    client: OkHttpClient,
    url: String
) : RequestBase(client, url)
