package app.lanvitec.tracking

import u.b.a0.j
import x.f0

internal object LocationHeaderMapper : j<f0, String> {
    override fun apply(response: f0): String {
        // An empty string is returned when there is no Location header.
        return response.f.c("Location")
            ?: ""
    }
}
