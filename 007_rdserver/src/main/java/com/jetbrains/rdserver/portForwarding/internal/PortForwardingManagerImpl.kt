/*
 * Keeps the server's list of forwarded ports and lets subclasses add ports to it, either directly
 * or, for reverse ports, only after the controlling client confirms over the protocol. Both
 * creation paths must run on the event dispatch thread and need portForwardingEnabled to be true.
 * Each builds a ForwardedPortImpl, checks it against a snapshot of the current list with
 * ForwardedPortValidator, and only then appends it to the shared ViewableList, which removePort
 * and the getPorts variants also read and change. Log and error texts are assembled from a
 * companion table of masked strings that decodeString unmasks on first use and caches.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

internal abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
    companion object {
        /**
         * Picks a table slot from len xor seed xor -1048, masked to 16 bits, and unmasks
         * encodedStrings at that slot only the first time; later calls return the cached, interned
         * result from decodedStrings. Two running byte keys are set up first, each the difference,
         * modulo 256, between one byte of key xor seed and a KEY_TABLE entry chosen by the low
         * byte of the first char. For example, a low byte of 10 minus a table value of 20 gives
         * -10, which becomes 246.
         */
        private fun decodeString(len: Int, key: Int, seed: Int): String {
            val actualSeed = len xor seed xor -1048
            val needDecode = decodedStrings[actualSeed and 0xffff] == null
            if (needDecode) {
                val chars = encodedStrings[actualSeed and 0xffff]!!.toCharArray()
                val actualKey = key xor seed
                var value = KEY_TABLE[chars[0].code and 0xff]
                var subValue = (actualKey and 0xff) - value
                if (subValue < 0) subValue += 256
                value = (actualKey and 0xffff).ushr(8) - value
                if (value < 0) value += 256
                // Even-indexed chars are unmasked with subValue and odd-indexed chars with value,
                // so the two keys advance independently.
                for(i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor subValue).toChar()
                        // Infix calls bind left to right, so this is (rotate the key right by 3
                        // within 8 bits) xor the unmasked char. For example, a key of 1 and a char
                        // code of 0 give (0 or 32) xor 0, which is 32.
                        subValue = (subValue.ushr(3) or (subValue shl 5) xor chars[i].code) and 0xff
                        continue
                    }
                    chars[i] = (chars[i].code xor value).toChar()
                    value = (value.ushr(3) or (value shl 5) xor chars[i].code) and 0xff
                }
                decodedStrings[actualSeed and 0xffff] = String(chars).intern()
            }
            return decodedStrings[actualSeed and 0xffff]!!
        }

        // Splits a packed segment into length-prefixed chunks and unmasks each chunk into the string table
        private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
            // The first chunk's length comes from firstLength. Every later chunk is preceded by
            // one char whose code is that chunk's length, and position skips that char before
            // reading.
            var index = start
            var length = firstLength
            var position = 0
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    // The mask for each char depends on its position within the chunk: char j uses
                    // key xor SEGMENT_MASKS[j % 7], so j = 8 uses the second mask.
                    chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
                }
                encodedStrings[index++] = String(chars).intern()
                position += length
                // Returns the next free slot, so a following call can continue filling the table
                // where this one stopped.
                if (position >= data.length) return index
                length = data[position].code
                position++
            }
        }

        /**
         * Both arrays share slot numbers: decodeString reads a masked entry here and stores its
         * unmasked form at the same index in decodedStrings.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls(36)
        private val decodedStrings: Array<String?> = arrayOfNulls(36)
        private val KEY_TABLE: IntArray = intArrayOf(229, 134, 202, 26, 143, 139, 183, 220, 164, 42, 44, 121, 235, 159, 186, 239, 188, 209, 25, 21, 245, 240, 65, 80, 249, 14, 6, 254, 16, 88, 189, 59, 194, 170, 95, 226, 2, 219, 135, 125, 136, 160, 148, 252, 224, 1, 116, 200, 147, 67, 17, 115, 177, 221, 96, 72, 233, 5, 142, 137, 138, 192, 3, 38, 32, 215, 60, 104, 153, 92, 133, 15, 31, 214, 204, 222, 198, 218, 176, 100, 55, 207, 234, 90, 162, 94, 208, 158, 216, 111, 156, 175, 161, 109, 171, 68, 187, 78, 174, 22, 76, 77, 253, 57, 179, 87, 181, 193, 112, 230, 30, 231, 54, 73, 130, 24, 203, 131, 69, 149, 4, 106, 212, 58, 52, 206, 36, 48, 39, 213, 49, 163, 118, 37, 97, 8, 113, 117, 251, 50, 167, 63, 141, 132, 28, 238, 53, 93, 152, 123, 27, 196, 190, 41, 169, 81, 244, 246, 103, 225, 35, 144, 74, 29, 129, 210, 12, 102, 151, 145, 237, 56, 146, 79, 199, 85, 122, 47, 217, 23, 11, 20, 248, 182, 19, 89, 43, 195, 64, 201, 243, 165, 40, 107, 140, 247, 45, 223, 242, 255, 75, 62, 173, 10, 155, 166, 82, 105, 34, 13, 46, 84, 184, 157, 127, 9, 51, 0, 86, 172, 7, 71, 197, 205, 191, 110, 33, 119, 126, 228, 66, 91, 98, 18, 70, 83, 120, 114, 178, 236, 241, 61, 101, 168, 232, 227, 185, 250, 124, 150, 154, 180, 108, 211, 99, 128)
        private val SEGMENT_MASKS: IntArray = intArrayOf(94, 2, 58, 9, 26, 11, 93)

        init {
            val count = unpackStrings("", 6, 42, 0)
            // The second segment starts at the slot count returned by the first call, so the two
            // segments occupy consecutive slots without overlap.
            unpackStrings("", 47, 78, count)
        }

        private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)
    }
    /**
     * Starts false, so createDirectPort and createReversePort fail until this property is set to
     * true.
     */
    val portForwardingEnabled = Property(false)

    private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()
    /**
     * Read-only view of the same list object, so listeners see every add and remove made through
     * mutableForwardedPortsList.
     */
    internal  val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

    @Deprecated("Please use tryCreatePort() method instead.")
    protected fun createPort(
        portNumber: Int,
        labels: Set<String>,
        configuration: PortConfiguration,
        presentation: PortPresentation,
    ): ForwardedPort = when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
        is PortForwardingResult.Success ->  result.port
        is PortForwardingResult.Error -> {
            // For a duplicate, the existing port is looked up among frontend-side ports when the
            // new configuration is per-client reversed, and among backend-side ports otherwise.
            // single() throws unless exactly one port matches the number.
            if (result is PortForwardingResult.PortAlreadyForwarded) {
                val ports = if (isPerClientReversedForwardedPort(configuration)) {
                    with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
                } else {
                    with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
                }
                val existingPort = ports.single()
                throw PortAlreadyForwardedException(result.message, existingPort)
            }
            // Any other error result is turned into an IllegalStateException carrying the result's
            // message.
            error(result.message)
        }
    }

    protected fun createDirectPort(
        portNumber: Int,
        configuration: PortConfiguration,
        presentation: PortPresentation,
        labels: Set<String> = emptySet(),
    ): PortForwardingResult {
        // Validation runs against a toList() snapshot and before the add, so a rejected port never
        // enters the list and listeners never see it.
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()
        val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        val validationResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)
        if (validationResult != null) {
            return validationResult
        }
        // getMoniker is called here, before the add, so a configuration it cannot describe throws
        // and the port is not added even though validation passed.
        logger.info("${decodeString(1132808010, 1132820202, -1132807003)}$portNumber${decodeString(1132808005, -1132821028, -1132807003)}${forwardedPort.configuration::class.java.simpleName}${decodeString(1132808004, -1132798200, -1132807003)}${getMoniker(configuration)}${decodeString(1132808007, -1132821780, -1132807003)}$labels")
        mutableForwardedPortsList.add(forwardedPort)
        logger.info("${decodeString(1132808006, 1132821600, -1132807003)}$portNumber")
        return PortForwardingResult.Success(forwardedPort)
    }

    protected suspend fun createReversePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult {
        // Same steps as createDirectPort, except that the port is added only after
        // isForwardingConfirmed returns true; the call suspends while the client answers.
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()
        val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        val validationResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)
        if (validationResult != null) {
            return validationResult
        }
        if (!isForwardingConfirmed(portNumber)) {
            // A refusal adds nothing and reports the port number back in DeclinedByUsers.
            return PortForwardingResult.DeclinedByUsers(portNumber)
        }
        mutableForwardedPortsList.add(forwardedPort)
        logger.info("${decodeString(-1771069725, -1771057702, 1771070726)}$portNumber")
        return PortForwardingResult.Success(forwardedPort)
    }

    override fun isPortForwardingEnabled(): Boolean {
        return portForwardingEnabled.value
    }

    @RequiresEdt
    override fun removePort(port: ForwardedPort): Boolean {
        logger.info("${decodeString(1968615255, -1968630608, -1968614226)}${port.targetPortNumber}")
        // Membership is tested by equality on the list, and a port that is not present yields
        // false after an optional debug log.
        if (port !in mutableForwardedPortsList) {
            if (logger.isDebugEnabled) {
                logger.debug("${decodeString(1968615252, -1968627492, -1968614226)}${port.targetPortNumber}${decodeString(1968615253, -1968608188, -1968614226)}", null)
            }
            return false
        }
        val forwardedPortImpl = port as ForwardedPortImpl
        // The port is marked invalid before it leaves the list, and the return value is the result
        // of the list removal.
        forwardedPortImpl.setValid(false)
        return mutableForwardedPortsList.remove(port)
    }

    @RequiresEdt
    override fun getPorts(label: String): List<ForwardedPort> {
        // Matches exact label strings and returns a new list, so later changes to the manager do
        // not alter it.
        return mutableForwardedPortsList.filter { it.labels.contains(label) }
    }

    @RequiresEdt
    override fun getPorts(): List<ForwardedPort> {
        // Copy of the current list; changes made later through createDirectPort or removePort are
        // not reflected in it.
        return mutableForwardedPortsList.toList()
    }

    /**
     * Retrieves a list of forwarded ports for the specified host port number.
     *
     * @param hostPortNumber the host port number to filter the forwarded ports
     * @return the list of forwarded ports matching the host port number
     */
    @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
    @RequiresEdt
    fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
        // Only DIRECT ports whose target number equals hostPortNumber are returned, so reverse
        // ports on the same number are excluded.
        return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }
    }

    private fun assertPortForwardingEnabled() {
        // require throws IllegalArgumentException, not IllegalStateException, when forwarding is
        // disabled.
        require(isPortForwardingEnabled()) { decodeString(236671443, -236681358, -236672466) }
    }

    private fun getMoniker(configuration: PortConfiguration): String {
        // A URL exposure is described by its exposed URL and TCP forwarding by its type; any other
        // configuration type ends in an IllegalStateException.
        return when (configuration) {
            is PortConfiguration.UrlExposure -> {
                configuration.exposedUrl
            }
            is PortConfiguration.TcpForwarding -> {
                configuration.type.toString()
            }
            else -> {
                error("${decodeString(-56563055, 56586242, 56562031)}${configuration::class.java}")
            }
        }
    }

    private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
        val supportedRange = PortForwardingConfiguration.validPortsRange
        check(port.targetPortNumber in supportedRange) {"${decodeString(-2067669663, -2067666024, 2067670686)}${port.targetPortNumber}${decodeString(-2067669650, 2067687750, 2067670686)}"}

        val configuration = port.configuration
        when {
            isGlobalForwardedPort(configuration) && !isPerClient -> assertPortNotForwarded(port.targetPortNumber)
            configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
                assertPortNumber(configuration.attributes.preferredPortNumber)
                assertPortNotForwarded(port.targetPortNumber)
            }
            configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
                assertPortNumber(configuration.attributes.preferredPortNumber)
                assertPortNotForwarded(port.targetPortNumber)
            }
            isExposedPort(configuration) -> {}
            else -> {
                error("${decodeString(-2067669649, 2067683248, 2067670686)}${configuration::class.java.name}")
            }
        }
    }

    private fun assertPortNumber(portNumber: Int) {
        val validPortsRange = PortForwardingConfiguration.validPortsRange
        check(portNumber in validPortsRange) { "${decodeString(-1815887970, 1815896368, 1815889004)}$portNumber" }
    }

    private fun assertPortNumberInRange(portNumber: Int) {
        val validPortsRange = PortForwardingConfiguration.validPortsRange
        check(portNumber in validPortsRange) { "${decodeString(-1465190742, 1465190233, 1465191769)}${PortForwardingConfiguration.validPortsRange}${decodeString(-1465190739, -1465201294, 1465191769)}$portNumber" }
    }

    private fun assertPortNotForwarded(portNumber: Int) {
        val filteredForwardedPorts = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
        if (filteredForwardedPorts.isNotEmpty()) throw PortAlreadyForwardedException("${decodeString(-1952260032, 1952268564, 1952258997)}$portNumber${decodeString(-1952260029, -1952269850, 1952258997)}", filteredForwardedPorts.first())
    }

    private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
        // Without a controller session there is no one to ask, so this throws
        // IllegalStateException instead of returning false.
        val controllerSession = application.controllerSessionOrNull ?: error("${decodeString(720027529, -720029816, -720026498)}$portNumber")
        val portForwardingModel = controllerSession.protocol.portForwardingModel
        val askReverseForwardingConfirmationPipeline = portForwardingModel.askReverseForwardingConfirmation
        // Sends the port number to the client through askReverseForwardingConfirmation and
        // suspends until the boolean reply arrives; that reply is logged and returned unchanged.
        val result = askReverseForwardingConfirmationPipeline.startSuspending(portNumber)
        logger.info("${decodeString(720027574, 720030600, -720026498)}$portNumber${decodeString(720027575, -720026252, -720026498)}$result")
        return result
    }
}
