package com.bralevex.library

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/** Denote support for finding the trust anchor of a potential certificate chain. */
class TrustAnchorIndex(vararg caCerts: X509Certificate) : TrustRootLookup {
  private val caCertsByIssuer =
    mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

  init {
    for (caCert in caCerts) {
      // Keyed by subject, because a signed certificate names its signer's subject as its issuer.
      val issuer: X500Principal = caCert.subjectX500Principal
      // Several CAs may share one subject, so each key holds a set.
      val clients = caCertsByIssuer.getOrPut(issuer) { mutableSetOf() }
      clients.add(caCert)
    }
  }

  /**
   * Verify each of this object's trust anchors relative to `cert` as an issuer that can sign
   * `cert`.  Return the trust anchor if found, and null if none of them verified.
   */
  override fun findIssuer(cert: X509Certificate): X509Certificate? {
    val issuer = cert.issuerX500Principal
    // With no CA under a matching subject, no signature check is made.
    val trustAnchors = caCertsByIssuer[issuer] ?: return null

    for (trustAnchor in trustAnchors) {
      try {
        // A matching name is not enough: only a CA whose key verifies the signature is returned. A
        // failed check moves on to the next candidate.
        cert.verify(trustAnchor.publicKey)
        return trustAnchor
      } catch (e: Exception) {
      }
    }

    return null
  }

  override fun equals(other: Any?): Boolean {
    return other === this ||
        other is TrustAnchorIndex &&
        other.caCertsByIssuer == caCertsByIssuer
  }

  override fun hashCode(): Int {
    return caCertsByIssuer.hashCode()
  }
}
