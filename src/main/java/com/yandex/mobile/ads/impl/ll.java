/*
 * Declares three int-returning methods; o and the kz overload may throw ku.
 */
package com.yandex.mobile.ads.impl;

public interface ll {
	int a();
	int o() throws ku;
	int a(kz buffer) throws ku;
}
