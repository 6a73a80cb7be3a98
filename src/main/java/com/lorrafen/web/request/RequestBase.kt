package com.lorrafen.web.request

import x.a0_2
import x.d
import x.e0
import x.x_2

open class RequestBase(val client: x_2, val url: String) {

    /**
     * Builds a POST to this instance's url; cacheControl defaults to d.n unless the caller passes
     * another.
     */
    internal fun buildPostRequest(
        requestBody: e0,
        cacheControl: d = d.n
    ): a0_2 {
        return a0_2.a()
            .g(url)
            .b(cacheControl)
            .f("POST", requestBody)
            .a()
    }

}
