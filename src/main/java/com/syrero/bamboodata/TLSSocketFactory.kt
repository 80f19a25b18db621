/*
 * Wraps the platform's default TLS socket factory and passes every socket it hands out through
 * enableTls, which narrows the enabled protocols to TLS 1.1 and 1.2. Each createSocket overload
 * forwards to the delegate, and the cipher suites come straight from the delegate.
 */
package com.syrero.bamboodata

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Socket factory whose sockets have TLS 1.1 and 1.2 switched on, which older Android versions
 * support but leave off by default.
 */
class TLSSocketFactory : SSLSocketFactory() {
    /**
     * Null key managers, trust managers and random source make init use the platform defaults.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // Example: a supported list of [TLSv1, TLSv1.1, TLSv1.2, TLSv1.3] gives [TLSv1.1,
            // TLSv1.2]. If neither version is supported, ifEmpty keeps the current list instead of
            // enabling none.
            socket.enabledProtocols = socket.supportedProtocols.filter { it == "TLSv1.1" || it == "TLSv1.2" }
                .toTypedArray().ifEmpty { socket.enabledProtocols }
        }
        return socket
    }
}
