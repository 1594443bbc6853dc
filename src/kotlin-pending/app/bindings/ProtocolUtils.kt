/*
 * Converts protocols to their names, dropping HTTP_1_0, and encodes them as bytes where each name
 * follows one length byte; also tests for the Dalvik VM.
 */
package app.bindings

import bytes.Buffer
import network.Protocol

fun toProtocolStrings(protocols: List<Protocol>): List<String> =
    protocols.filter { it != Protocol.HTTP_1_0 }.map { it.toString() }

fun encodeProtocols(protocols: List<Protocol>): ByteArray {
    val buffer = Buffer()

    for (protocol in toProtocolStrings(protocols)) {
        buffer.writeByte(protocol.length)
        buffer.writeUtf8(protocol)
    }

    return buffer.readByteArray(buffer.size)
}

fun isDalvik() = "Dalvik" == System.getProperty("java.vm.name")
