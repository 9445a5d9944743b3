/*
 * Builds a TLS socket factory that trusts only the X.509 certificate bundled in the app's assets,
 * then caches it in a static field. The certificate goes into an empty in-memory key store. That
 * store feeds a trust manager factory, whose managers initialise the TLS context the factory comes
 * from.
 */
package com.zenvemex.idcsalud_mananger_v2.services;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class CustomSSLSocketFactory {

    private static final String FICHERO_CERT = "apps.idcsalud.es.crt";
    private static SSLSocketFactory sslSocketFactory;

    private CustomSSLSocketFactory() { }

    /**
     * GET SOCKET FACTORY
     *
     * @param context
     * @return SSLSocketFactory
     * @throws CertificateException
     * @throws IOException
     * @throws GeneralSecurityException
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context) throws CertificateException,
            IOException, GeneralSecurityException {

        // The field is assigned only after every step succeeds; if any step throws, it stays null
        // and the next call rebuilds from scratch.
        if (sslSocketFactory == null) {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getAssets().open(FICHERO_CERT));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closed in finally so the asset stream is released even when the certificate
                // fails to parse.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty store; without this, setCertificateEntry throws
            // because the store is uninitialised.
            keyStore.load(null, null);

            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null randomness selects the
            // default source.
            sslContext.init(null, tmf.getTrustManagers(), null);

            sslSocketFactory = sslContext.getSocketFactory();
        }

        return sslSocketFactory;
    }
}
