/*
 * Wraps an X500Principal so that getName renders it in RFC 2253 form, with the attributes
 * separated by commas.
 */
package com.miveren.qixin.utils.ssl;

import javax.security.auth.x500.X500Principal;

/** A certificate's distinguished name as "CN=...,O=..." text. */
public class X500p {

    private final X500Principal principal;

    public X500p(X500Principal principal) {
        this.principal = principal;
    }

    public String getName() {
        return principal.getName(X500Principal.RFC2253);
    }
}
