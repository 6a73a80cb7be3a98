package com.lorrafen.web.request

import x.x_2

/**
 * Adds nothing to RequestBase; it carries the client and url for RequestSingleSource.
 */
class PostRequest(
    client: x_2,
    url: String
) : RequestBase(client, url)
