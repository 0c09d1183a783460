/*
 * Starts a thin-client session for a connection and keeps it open until the calling coroutine is
 * cancelled. connect either runs the caller's action directly or goes through runSession.
 * runSession resolves a product descriptor, builds plugin descriptors with loadPlugins and gets an
 * extension host, then opens a session inside a lifetime bracket whose close step is
 * clearSessionData. openSession stores a per-connection value in application user data and gives
 * the extension host a function that builds the session through createSessionFromCertificate and
 * createSession. The callbacks made in createSession report license state back over the protocol
 * or force a disconnect, and debug texts come from the lazily filled decode cache.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.ide.Y.N.YN
import com.intellij.ide.Y.N.Y_
import com.intellij.ide.Y.N.Yc
import com.intellij.ide.Y.N.Yq
import com.intellij.ide.Y.R.F
import com.intellij.ide.Y.S
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.Y.H
import com.intellij.platform.split.connection.Y.c
import com.intellij.platform.split.connection.Y.j.N
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionAccess
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.reconnect.certificate.CertificateHelper
import com.jetbrains.thinclient.reconnect.errors.ProductDescriptorNotFoundException
import com.jetbrains.thinclient.ui.DisconnectHelper

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import org.bouncycastle.asn1.ASN1ObjectIdentifier

/**
 * Keeps no per-connection state in fields. The only mutable shared data is the decodedStrings
 * cache, which fills on demand.
 */
object ThinClientBootstrap {

    /**
     * Built once in init and only read afterwards. decode looks up entries by index and keeps its
     * results in decodedStrings.
     */
    private val encryptedStrings: Array<String?>

    // Unpacks the two packed string blobs into the encrypted string table
    init {
        // Twelve slots, the same size as decodedStrings, so any index that decode accepts is valid
        // in both arrays.
        val table = arrayOfNulls<String>(12)
        var count = 0
        var blob = ""
        var blobLength = blob.length
        // Length of the first chunk. After each chunk, the length of the next one is read from the
        // character that follows it in the blob.
        var chunkLength = '/'.code
        var position = -1
        // Each blob has its own key. It is combined with a seven-value mask that cycles by
        // character position.
        var chunkKey = 85
        var lastBlob = false
        while (true) {
            position++
            val chars = blob.substring(position, position + chunkLength).toCharArray()
            var i = 0
            do {
                val mask = when (i % 7) {
                    0 -> 71
                    1 -> 78
                    2 -> 61
                    3 -> 119
                    4 -> 31
                    5 -> 3
                    else -> 37
                }
                // Each character is XORed with chunkKey xor mask, and the mask is chosen by i % 7.
                chars[i] = (chars[i].code xor (chunkKey xor mask)).toChar()
                i++
            } while (i < chars.size)
            // One table entry is written per chunk, and count runs across both blobs.
            table[count++] = String(chars).intern()
            position += chunkLength
            // If characters remain, the one at position gives the next chunk's length, and the
            // position++ at the top of the loop steps past it.
            if (position < blobLength) {
                chunkLength = blob[position].code
                continue
            }
            // After the second blob the loop ends. After the first, it switches to the second blob
            // with its own starting length and key.
            if (lastBlob) {
                break
            }
            blob = ""
            blobLength = blob.length
            chunkLength = '\u000b'.code
            position = -1
            chunkKey = 14
            lastBlob = true
        }
        encryptedStrings = table
    }

    /**
     * Parallel to encryptedStrings. An entry is written the first time decode asks for that index
     * and is returned unchanged on later calls.
     */
    private val decodedStrings = arrayOfNulls<String>(12)

    private val LOG: Logger = Logger.getInstance(ThinClientBootstrap::class.java)

    /**
     * Never returns normally, because both branches end by waiting for cancellation, so a caller
     * ends the session only by cancelling. When connectionInfo.Y() is false, the action runs with
     * no session setup at all.
     */
    suspend fun connect(
        connection: ConnectionContext,
        action: suspend CoroutineScope.() -> Unit,
    ): Nothing {
        if (connection.connectionInfo.Y()) {
            runSession(connection, action)
        } else {
            coroutineScope {
                action()
                awaitCancellation()
            }
        }
    }

    /**
     * Throws before anything is opened if the descriptor lookup yields null. Otherwise it opens
     * the session and runs the action, and the lifetime guarantees that clearSessionData runs once
     * the wait is cancelled or the action fails.
     */
    private suspend fun runSession(
        connection: ConnectionContext,
        action: suspend CoroutineScope.() -> Unit,
    ): Nothing {
        val key = 107349099673676L
        val connectionInfo = connection.connectionInfo
        val productInfo = connection.productInfo
        // The obfuscated targets are resolved reflectively from the numeric keys
        val descriptorArguments = ReflectionAccess.args(key xor 0x2b65f65a3efcL, productInfo.Z())
        val descriptorMethod = ReflectionAccess.method(-283949126965154777L, key)
        // Reflective calls wrap any failure in InvocationTargetException. Unwrapping it rethrows
        // the real exception, so callers see the original cause; every reflective call below
        // follows the same pattern.
        val platformProductDescriptor = try {
            descriptorMethod.invoke(null, *descriptorArguments) as S?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // A missing descriptor stops the connection before plugins are loaded or any user data is
        // stored.
        if (platformProductDescriptor == null) {
            throw ProductDescriptorNotFoundException(productInfo)
        }

        val protocol = connection.protocol
        val backendPlugins = loadPlugins(protocol, productInfo)
        val hostArguments = ReflectionAccess.args(key xor 0x177cf59e93c5L)
        val hostMethod = ReflectionAccess.method(-256463056623135231L, key)
        val extensionHost = try {
            hostMethod.invoke(null, *hostArguments) as Yc
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Read here from the same call that openSession stores under placeKey, so the close step
        // clears the value that the open step wrote.
        val licensingSession = connection.connectionInfo.Z()
        @Suppress("UNCHECKED_CAST")
        val placeKey = ReflectionAccess.field(-256654541988808644L, key).get(null) as Key<String>?

        val lifetimeDefinition = LifetimeDefinition()
        try {
            val lifetime = lifetimeDefinition.lifetime
            // bracketOrThrow runs openSession now and registers clearSessionData to run when the
            // lifetime terminates. If openSession throws, the exception propagates.
            lifetime.bracketOrThrow(
                {
                    openSession(
                        placeKey,
                        connection,
                        extensionHost,
                        connectionInfo,
                        protocol,
                        productInfo,
                        platformProductDescriptor,
                        backendPlugins,
                    )
                },
                { clearSessionData(extensionHost, licensingSession, placeKey) },
            )
            // The inner withContext restores the caller's context, so the action still runs with
            // the caller's context, nested inside an IO block.
            val callerContext = coroutineContext
            withContext(Dispatchers.IO) {
                withContext(callerContext) {
                    action()
                }
            }
            // Holds the session open. Only cancellation gets past this point, and it goes straight
            // to the finally block.
            awaitCancellation()
        } finally {
            // Terminating the lifetime runs the close step registered by bracketOrThrow, so
            // cleanup happens on cancellation and on failure alike.
            lifetimeDefinition.terminate()
        }
    }

    /**
     * Picks one of two session constructors. Yq is used when productInfo.F() holds and some
     * plugin's Y() equals a string fetched reflectively; otherwise Y_ is used, which also receives
     * productInfo.date and productInfo.R().
     */
    private fun createSession(
        protocol: IProtocol,
        productInfo: H,
        platformProductDescriptor: S,
        backendPlugins: List<F>,
        flsUrl: String,
    ): YN {
        val key = 42409444623213L
        // Both callbacks capture protocol, so the session can trigger a disconnect or push
        // licensing data back over the same connection.
        val licenseCallback = BiConsumer { project: Project, isUnattended: Boolean ->
            disconnectIfRequired(protocol, project, isUnattended)
        }
        val facadeCallback = BiConsumer { project: Project, facade: LicensingFacade ->
            updateLicensingFacade(protocol, project, facade)
        }
        val path = PathManager.getOriginalConfigDir().toFile()
        // Already completed with the default project, so the session never waits on it.
        val future: CompletableFuture<Project> = CompletableFuture.completedFuture(
            ProjectManager.getInstance().defaultProject
        )

        // any stops at the first matching plugin, and the reflective lookup of the expected value
        // is repeated for each plugin it checks. With an empty plugin list the condition is false,
        // and Y_ is used.
        if (productInfo.F() && productInfo.Y().any { plugin ->
                val value = plugin.Y()
                val owner = ReflectionAccess.field(-4094286250572853936L, key).get(null)
                val arguments = ReflectionAccess.args(key xor 0x622e15dcbb61L)
                val method = ReflectionAccess.method(-4460329916454004454L, key)
                val expected = try {
                    method.invoke(owner, *arguments) as String?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                value == expected
            }) {
            return Yq(
                platformProductDescriptor, productInfo.N(), productInfo.name, backendPlugins, flsUrl, future,
                key xor 0x5480ef31d94L, licenseCallback, facadeCallback, path
            )
        }

        return Y_(
            platformProductDescriptor, productInfo.date,
            productInfo.N(), productInfo.name, productInfo.R(), backendPlugins, flsUrl, future,
            key xor 0x6dcbb182ff0aL, licenseCallback, facadeCallback, path
        )
    }

    /**
     * Maps each entry of productInfo.Y() in order to an F built by a reflective factory, so an
     * empty list gives an empty result. The Producer passed to the factory calls isPluginEnabled
     * only when it is invoked.
     */
    private fun loadPlugins(
        protocol: IProtocol,
        productInfo: H,
    ): List<F> {
        val key = 96255595122862L
        val plugins = productInfo.Y().map { plugin ->
            LOG.debug { decode(1083031410 + 34848, -1083031410 - 30317, key.toInt()) + plugin.Z() }

            val id: PluginId = PluginId.getId(plugin.N())

            val arguments = ReflectionAccess.args(
                plugin.Z(),
                id,
                plugin.Y(),
                plugin.F(),
                plugin.Y(),
                plugin.F(),
                Producer { isPluginEnabled(protocol, id) },
            )
            val method = ReflectionAccess.method(1508112119402725290L, key)
            try {
                method.invoke(null, *arguments) as F
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        // Logs the number of descriptors built, which equals the number of entries in
        // productInfo.Y().
        LOG.debug { decode(1083031410 + 34849, 1083031410 + 26678, key.toInt()) + plugins.size }

        return plugins
    }

    /**
     * Fails with a NullPointerException if the reflective field gave no key. That happens before
     * the extension host is called, and no session is created.
     */
    private fun openSession(
        placeKey: Key<String>?,
        connection: ConnectionContext,
        extensionHost: Yc,
        connectionInfo: c,
        protocol: IProtocol,
        productInfo: H,
        platformProductDescriptor: S,
        backendPlugins: List<F>,
    ): YN {
        val key = 92222475778528L
        LOG.debug { decode(938067990 - 55612, 938067990 - 64816, key.toInt()) }
        // Written before the session exists. clearSessionData removes it when the lifetime ends.
        application.putUserData(placeKey!!, connection.connectionInfo.Z())

        val hostId = connectionInfo.Z()
        val arguments = ReflectionAccess.args(
            hostId,
            Function<String, YN> { hostUrl ->
                createSessionFromCertificate(
                    protocol,
                    productInfo,
                    platformProductDescriptor,
                    backendPlugins,
                    connection,
                    hostUrl,
                )
            },
            key xor 0x3496ea52e8faL,
        )
        // The extension host receives the host id and the builder function, and it returns the
        // session from the reflective call.
        val method = ReflectionAccess.method(-4781777394700747924L, key)
        return try {
            method.invoke(extensionHost, *arguments) as YN
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    // The URL offered by the host is not used; the licensing server URL comes from the connection certificate
    private fun createSessionFromCertificate(
        protocol: IProtocol,
        productInfo: H,
        platformProductDescriptor: S,
        backendPlugins: List<F>,
        connection: ConnectionContext,
        hostUrl: String,
    ): YN {
        // The OID string comes from a no-argument reflective call on the identifier returned by
        // N.Y(). The certificate's extension value for that OID becomes the flsUrl given to
        // createSession.
        val key = 25112554461916L
        val certificate = connection.certificate
        val extensionOid: ASN1ObjectIdentifier = N.Y()
        val arguments = ReflectionAccess.noArgs()
        val method = ReflectionAccess.method(6816214697570711338L, key)
        val oid = try {
            method.invoke(extensionOid, *arguments) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return createSession(
            protocol,
            productInfo,
            platformProductDescriptor,
            backendPlugins,
            CertificateHelper.readExtensionValue(certificate, oid),
        )
    }

    /**
     * Ignores both arguments, and the blocking call always yields true.
     */
    private fun isPluginEnabled(
        protocol: IProtocol,
        pluginId: PluginId,
    ): Boolean {
        return runBlockingCancellable {
            return@runBlockingCancellable true
        }
    }

    /**
     * The block yields true, so the condition reduces to !isUnattended. For example, isUnattended
     * = false forces a disconnect, while true leaves the connection alone.
     */
    private fun disconnectIfRequired(
        protocol: IProtocol,
        project: Project,
        isUnattended: Boolean,
    ) {
        if (!isUnattended || !runBlockingCancellable { true }) {
            DisconnectHelper.forceDisconnect()
        }
    }

    /**
     * Serializes the facade with a reflective no-argument call and stores the string in the
     * protocol's licensingFacadeJson property. If the call throws, the property keeps its old
     * value.
     */
    private fun updateLicensingFacade(
        protocol: IProtocol,
        project: Project,
        licenseFacade: LicensingFacade,
    ) {
        val key = 114662399050096L
        val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val arguments = ReflectionAccess.noArgs()
        val method = ReflectionAccess.method(-8848215374164499717L, key)
        val json = try {
            method.invoke(licenseFacade, *arguments) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    /**
     * Undoes openSession. It calls the extension host with the stored session value, then removes
     * the user data; if the reflective call throws, the removal is skipped.
     */
    private fun clearSessionData(
        extensionHost: Yc,
        licensingSession: String,
        placeKey: Key<String>?,
    ) {
        val key = 10738361434948L
        val arguments = ReflectionAccess.args(key xor 0x836b6b703ccL, licensingSession)
        val method = ReflectionAccess.method(504541292064479955L, key)
        try {
            method.invoke(extensionHost, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        application.removeUserData(placeKey!!)
    }

    // Returns the string selected by the given keys, decoding it on first use
    private fun decode(indexKey: Int, streamKey: Int, salt: Int): String {
        val index = (indexKey xor salt xor 0x573e) and 0xffff
        if (decodedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first encoded character selects a shift from a fixed 256-entry
            // table. The first character is then decoded along with all the others.
            val shift = when (chars[0].code and 0xff) {
                0 -> 106; 1 -> 138; 2 -> 228; 3 -> 37; 4 -> 146; 5 -> 200; 6 -> 21; 7 -> 145
                8 -> 31; 9 -> 144; 10 -> 118; 11 -> 126; 12 -> 143; 13 -> 26; 14 -> 209; 15 -> 7
                16 -> 196; 17 -> 248; 18 -> 208; 19 -> 68; 20 -> 157; 21 -> 92; 22 -> 70; 23 -> 122
                24 -> 115; 25 -> 141; 26 -> 69; 27 -> 183; 28 -> 188; 29 -> 241; 30 -> 44; 31 -> 14
                32 -> 19; 33 -> 217; 34 -> 220; 35 -> 175; 36 -> 60; 37 -> 51; 38 -> 56; 39 -> 154
                40 -> 90; 41 -> 180; 42 -> 201; 43 -> 108; 44 -> 104; 45 -> 8; 46 -> 4; 47 -> 246
                48 -> 193; 49 -> 133; 50 -> 229; 51 -> 112; 52 -> 93; 53 -> 97; 54 -> 192; 55 -> 129
                56 -> 156; 57 -> 234; 58 -> 48; 59 -> 39; 60 -> 80; 61 -> 170; 62 -> 125; 63 -> 11
                64 -> 139; 65 -> 81; 66 -> 119; 67 -> 3; 68 -> 45; 69 -> 210; 70 -> 142; 71 -> 128
                72 -> 182; 73 -> 235; 74 -> 71; 75 -> 160; 76 -> 230; 77 -> 17; 78 -> 78; 79 -> 10
                80 -> 38; 81 -> 5; 82 -> 134; 83 -> 194; 84 -> 15; 85 -> 181; 86 -> 47; 87 -> 94
                88 -> 2; 89 -> 32; 90 -> 59; 91 -> 232; 92 -> 77; 93 -> 155; 94 -> 131; 95 -> 120
                96 -> 225; 97 -> 63; 98 -> 116; 99 -> 83; 100 -> 159; 101 -> 36; 102 -> 231; 103 -> 167
                104 -> 255; 105 -> 207; 106 -> 50; 107 -> 121; 108 -> 238; 109 -> 75; 110 -> 132; 111 -> 76
                112 -> 184; 113 -> 114; 114 -> 168; 115 -> 67; 116 -> 25; 117 -> 109; 118 -> 22; 119 -> 84
                120 -> 101; 121 -> 127; 122 -> 6; 123 -> 214; 124 -> 254; 125 -> 46; 126 -> 151; 127 -> 117
                128 -> 82; 129 -> 163; 130 -> 166; 131 -> 91; 132 -> 23; 133 -> 176; 134 -> 105; 135 -> 243
                136 -> 199; 137 -> 227; 138 -> 103; 139 -> 130; 140 -> 52; 141 -> 169; 142 -> 86; 143 -> 252
                144 -> 42; 145 -> 191; 146 -> 135; 147 -> 29; 148 -> 240; 149 -> 162; 150 -> 49; 151 -> 153
                152 -> 203; 153 -> 53; 154 -> 233; 155 -> 187; 156 -> 206; 157 -> 88; 158 -> 54; 159 -> 244
                160 -> 216; 161 -> 164; 162 -> 87; 163 -> 113; 164 -> 202; 165 -> 212; 166 -> 197; 167 -> 174
                168 -> 236; 169 -> 85; 170 -> 247; 171 -> 65; 172 -> 43; 173 -> 222; 174 -> 150; 175 -> 189
                176 -> 218; 177 -> 152; 178 -> 24; 179 -> 18; 180 -> 149; 181 -> 33; 182 -> 55; 183 -> 62
                184 -> 98; 185 -> 237; 186 -> 185; 187 -> 13; 188 -> 245; 189 -> 107; 190 -> 136; 191 -> 58
                192 -> 30; 193 -> 158; 194 -> 137; 195 -> 140; 196 -> 89; 197 -> 215; 198 -> 219; 199 -> 96
                200 -> 198; 201 -> 111; 202 -> 249; 203 -> 204; 204 -> 148; 205 -> 205; 206 -> 74; 207 -> 110
                208 -> 79; 209 -> 172; 210 -> 99; 211 -> 253; 212 -> 40; 213 -> 123; 214 -> 0; 215 -> 226
                216 -> 28; 217 -> 165; 218 -> 102; 219 -> 95; 220 -> 224; 221 -> 242; 222 -> 9; 223 -> 171
                224 -> 20; 225 -> 100; 226 -> 124; 227 -> 161; 228 -> 1; 229 -> 251; 230 -> 27; 231 -> 173
                232 -> 213; 233 -> 211; 234 -> 57; 235 -> 12; 236 -> 61; 237 -> 177; 238 -> 72; 239 -> 64
                240 -> 73; 241 -> 195; 242 -> 179; 243 -> 66; 244 -> 239; 245 -> 34; 246 -> 223; 247 -> 147
                248 -> 186; 249 -> 190; 250 -> 221; 251 -> 35; 252 -> 41; 253 -> 178; 254 -> 16
                else -> 250
            }
            // The low byte of mixed seeds the key for even positions and the next byte seeds the
            // key for odd positions, each lowered by shift and wrapped into 0..255. For example,
            // byte 10 with shift 30 gives -20, then 236.
            val mixed = streamKey xor salt
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // After each character, its key is rotated right by 3 within 8 bits and mixed
                    // with the decoded character. Each output therefore depends on the earlier
                    // characters at the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and cached, so repeated calls with the same index return the same instance
            // without decoding again.
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }

}
