package com.lorrafen.web.request

import app.network.log.WebModule
import u.b.t_2
import u.b.v_2
import x.a0_2
import x.d
import x.f0

class RequestSingleSource<T>(
    private val source: PostRequest
) : v_2<f0> {

    override fun a(emitter: t_2<f0>) {
        val logger = WebModule

        // This request is built with c() rather than a POST body, using the url from the wrapped
        // PostRequest.
        val request = a0_2.a()
            .g(source.url)
            .b(d.n)
            .c()
            .a()

        // Any exception from executing the call is routed to the emitter instead of escaping a().
        // The response is closed by use once emitted.
        source.client.a(request).runCatching {
            c().use { response ->
                emitter.b(response)
            }
        }.onFailure {
            emitter.a(it)
        }
    }

}
