/*
 * Keeps the session's users, their per-user properties and who follows whom in reactive maps. Each
 * user is registered with a lifetime: registration picks a color bucket, creates a properties
 * object whose connected flag tracks the matching connectable user, and stores both. When the
 * lifetime ends, all of that is removed, including follow links to or from the user. Follow links
 * map each follower to one target, and a follow request aimed at someone who already follows a
 * third user is redirected to that third user. Subclasses supply the dispatch-thread check that
 * the lookup and mutation methods run first.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(lifetime: Lifetime) {
  private val lifetime = lifetime
  /**
   * Source map for connectable users; every add or remove here is mirrored into myConnectableUsers
   * by the flow set up in init.
   */
  private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
  /**
   * Keyed by an RdUserId made from the same value as the ClientId key in myUsers.
   */
  private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /**
   * Maps follower to followed, so a user follows at most one other user at a time.
   */
  private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()
  /**
   * Filled only by the flow in init; each entry wraps the user with a connected property that
   * starts as true.
   */
  private val myConnectableUsers: ViewableMap<ClientId, ConnectableUser> = ViewableMap()
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  init {
    // A fresh ConnectableUser is created for each user entering myUsers, for as long as the
    // constructor's lifetime lasts.
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  private var nextId = 0

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * Takes a snapshot on each read and keeps only entries whose connected value is true at that
   * moment; it does not update later.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filter { it.value.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  /**
   * Holds the buckets of all current users and may contain the same value more than once; it is
   * passed to the color calculation as the buckets already taken.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

  protected abstract fun assertIsDispatchThread()

  /**
   * The host is registered under the local client id, and its entries last as long as the given
   * lifetime.
   */
  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  /**
   * Requires the dispatch thread and a clientId not yet registered; the assert only fires when
   * assertions are enabled.
   */
  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    // The seed and the numeric pairs below pick and unlock message entries in decodeString.
    val seed = 106441318657071L.toInt()
    assertIsDispatchThread()
    assert(!users.containsKey(clientId)) { decodeString(-855887100 + 26365, 855887100 - 40799, seed) + clientId }
    val newBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(newBucket)

    // The RdUserId reuses the client id value, which is what the key comparison in the view below
    // matches on.
    val rdUserId = RdUserId(clientId.value)

    val userProperties = RdUserProperties()

    // The callback runs for every connectable entry, current and future, while this registration
    // lives, and wires only the entry for this user.
    connectableUsers.view(lifetime) { connectableUserLifetime, (key, value) ->
      if (key.value == rdUserId.clientIdValue) {
        // The connected flag flows into the properties until that connectable entry is removed,
        // which ends connectableUserLifetime.
        value.connected.flowInto(connectableUserLifetime, userProperties.connected)
      }
    }
    // Properties are stored before the user is added, so anything reacting to the users map can
    // already look them up.
    myUserProperties[rdUserId] = userProperties

    val user = RdUserModel(rdUserId, userName, newBucket)
    myUsers[clientId] = user
    // The guard avoids decoding and concatenating the message when debug logging is off.
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(-855887100 + 26364, -855887100 + 41411, seed) + userName +
                decodeString(-855887100 + 26367, -855887100 + 34585, seed) + clientId.value, null)
    }

    lifetime.onTermination {
      val terminationSeed = 42923968853888L.toInt()
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) {
        decodeString(65666070 + 1441, -65666070 - 15597, terminationSeed) + clientId.value
      }
      if (LOG.isDebugEnabled) {
        LOG.debug(decodeString(65666070 + 1438, -65666070 - 14897, terminationSeed) + userName +
                  decodeString(65666070 + 1439, -65666070 - 1761, terminationSeed) + clientId.value, null)
      }
      // Removes one occurrence of this bucket, which frees it for users registered later.
      occupiedColorBuckets.remove(newBucket)

      // Removing the user also removes its connectable entry through the init flow.
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      myFollowers.remove(clientId)

      // The list is copied before removal so the map is not changed while being read. For example,
      // if A and B both follow C and C leaves, both links are dropped.
      val toRemoveByValue = followers.toList().filter { it.second == clientId }
      toRemoveByValue.forEach { myFollowers.remove(it.first) }
    }
  }

  /**
   * Throws IllegalStateException through error when the client is not registered.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    val seed = 3600760045545L.toInt()
    assertIsDispatchThread()
    return users[clientId]
           ?: error(decodeString(1577427450 - 6191, -1577427450 + 4025, seed) + clientId)
  }

  /**
   * Returns null for an unknown id instead of throwing.
   */
  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    val seed = 130940392223013L.toInt()
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
    ?: error(decodeString(-275771280 + 46741, -275771280 + 42244, seed) + clientId)
  }

  /**
   * Both users must be registered, or getUser throws. For example, if B follows C and A asks to
   * follow B, A ends up following C, and onFollowingRetargeted gets C, A and B's model. If B
   * instead follows A, A follows B and the two follow each other.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    val seed = 13886975224036L.toInt()
    assertIsDispatchThread()
    assert(who != whom) { decodeString(1345957830 + 12029, -1345957830 - 13991, seed) + who }
    val followerUser = getUser(who)
    val followedUser = getUser(whom)
    LOG.info(decodeString(1345957830 + 12026, -1345957830 - 20273, seed) + followerUser.name +
             decodeString(1345957830 + 12027, 1345957830 + 11073, seed) + who +
             decodeString(1345957830 + 12056, -1345957830 - 12816, seed) + followedUser.name +
             decodeString(1345957830 + 12057, 1345957830 - 3219, seed) + whom)
    // Only one step is resolved. If B follows C and C follows D, a request from A to follow B
    // leaves A following C.
    val transitiveFollowId = followers[whom]

    // This is written before any redirect, so map observers see A following B and then A following
    // C.
    myFollowers[who] = whom
    if (transitiveFollowId == null) return
    if (transitiveFollowId == who) return
    // the followed user follows someone else: follow that user instead
    myFollowers[who] = transitiveFollowId
    onFollowingRetargeted(transitiveFollowId, who, followedUser)
  }

  /**
   * Throws if who is not registered; users following who keep their links.
   */
  fun unregisterFollower(who: ClientId) {
    val seed = 66764180277963L.toInt()
    assertIsDispatchThread()
    val followerUser = getUser(who)
    LOG.info(decodeString(-1086308160 - 33742, 1086308160 + 26290, seed) + followerUser.name +
             decodeString(-1086308160 - 33739, -1086308160 - 38968, seed) + who +
             decodeString(-1086308160 - 33740, 1086308160 + 29774, seed))
    myFollowers.remove(who)
  }

  /**
   * Called only after the follower's entry already points to transitiveFollowId.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  /**
   * Is host following client [whom]?
   */
  fun isHostFollowingClient(whom: ClientId): Boolean = isFollowing(ClientId.localId, whom)

  /**
   * Is client [who] following host?
   */
  fun isClientFollowingHost(who: ClientId): Boolean = isFollowing(who, ClientId.localId)

  /**
   * Is client [who] following another client [whom]?
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean = followers[who] == whom

  /**
   * Is there full sync between 2 users (one follow another)?
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean = isFollowing(user1, user2) || isFollowing(user2, user1)

  /**
   * Is there full sync between host and some client?
   */
  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean =
    isFollowing(ClientId.localId, client) || isFollowing(client, ClientId.localId)

  /**
   * Returns list of clients that follows client [whom]
   */
  fun getFollowers(whom: ClientId): List<ClientId> =
    followers.entries.filter { it.value == whom }.map { it.key }.toList()

  /**
   * Keeps the order of getFollowers and leaves out the local (host) client id.
   */
  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> =
    getFollowers(whom).filter { it != ClientId.localId }.toList()

  companion object {
    private val encodedStrings: Array<String?>

    // Builds the encoded string table from two packed segments of length-prefixed chunks
    init {
      // The table has 33 slots, and every slot index produced by decodeString must fall inside it.
      val strings = arrayOfNulls<String>(33)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var chunkKey = 10
      var inSecondSegment = false
      while (true) {
        // Steps past the length character before each chunk; for the first chunk it moves from -1
        // to 0.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with chunkKey combined with a mask that repeats every seven
          // positions.
          val mask = when (j % 7) { 0 -> 33; 1 -> 46; 2 -> 15; 3 -> 70; 4 -> 13; 5 -> 43; else -> 54 }
          chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character after a chunk gives the length of the next chunk.
          chunkLength = data[position].code
          continue
        }
        // After the second segment has been read, the table is complete.
        if (inSecondSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 13
        position = -1
        chunkKey = 72
        inSecondSegment = true
      }
      encodedStrings = strings
    }

    // Filled lazily, one slot per encodedStrings entry, on the first request for that slot.
    private val decodedStrings = arrayOfNulls<String>(33)

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    // Returns the project-level service registered for this type.
    fun getInstance(project: Project): FollowMeManager = project.service<FollowMeManager>()

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(slotKey: Int, cipherKey: Int, seed: Int): String {
      // The low 16 bits of slotKey XOR seed XOR 0x762a give the slot; a result of 33 or more would
      // index past the table.
      val slot = (slotKey xor seed xor 0x762a) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a starting offset from a fixed
        // 256-way table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 251; 1 -> 67; 2 -> 151; 3 -> 42; 4 -> 244; 5 -> 138; 6 -> 118; 7 -> 65
          8 -> 46; 9 -> 147; 10 -> 58; 11 -> 199; 12 -> 223; 13 -> 130; 14 -> 160; 15 -> 10
          16 -> 232; 17 -> 110; 18 -> 187; 19 -> 245; 20 -> 218; 21 -> 127; 22 -> 235; 23 -> 121
          24 -> 182; 25 -> 161; 26 -> 170; 27 -> 120; 28 -> 135; 29 -> 4; 30 -> 173; 31 -> 141
          32 -> 123; 33 -> 137; 34 -> 77; 35 -> 64; 36 -> 103; 37 -> 99; 38 -> 153; 39 -> 148
          40 -> 144; 41 -> 28; 42 -> 87; 43 -> 194; 44 -> 37; 45 -> 107; 46 -> 233; 47 -> 27
          48 -> 222; 49 -> 8; 50 -> 79; 51 -> 18; 52 -> 208; 53 -> 35; 54 -> 163; 55 -> 22
          56 -> 128; 57 -> 80; 58 -> 140; 59 -> 157; 60 -> 98; 61 -> 164; 62 -> 26; 63 -> 188
          64 -> 104; 65 -> 139; 66 -> 216; 67 -> 15; 68 -> 50; 69 -> 243; 70 -> 25; 71 -> 131
          72 -> 100; 73 -> 142; 74 -> 241; 75 -> 236; 76 -> 168; 77 -> 33; 78 -> 40; 79 -> 237
          80 -> 152; 81 -> 72; 82 -> 143; 83 -> 196; 84 -> 94; 85 -> 224; 86 -> 204; 87 -> 17
          88 -> 228; 89 -> 177; 90 -> 146; 91 -> 89; 92 -> 176; 93 -> 171; 94 -> 41; 95 -> 62
          96 -> 60; 97 -> 175; 98 -> 96; 99 -> 1; 100 -> 125; 101 -> 20; 102 -> 116; 103 -> 132
          104 -> 134; 105 -> 190; 106 -> 78; 107 -> 49; 108 -> 43; 109 -> 6; 110 -> 55; 111 -> 253
          112 -> 242; 113 -> 57; 114 -> 114; 115 -> 53; 116 -> 234; 117 -> 239; 118 -> 111; 119 -> 85
          120 -> 21; 121 -> 34; 122 -> 191; 123 -> 0; 124 -> 220; 125 -> 156; 126 -> 86; 127 -> 212
          128 -> 201; 129 -> 61; 130 -> 68; 131 -> 71; 132 -> 108; 133 -> 225; 134 -> 200; 135 -> 47
          136 -> 52; 137 -> 102; 138 -> 54; 139 -> 13; 140 -> 109; 141 -> 205; 142 -> 210; 143 -> 167
          144 -> 30; 145 -> 238; 146 -> 3; 147 -> 59; 148 -> 249; 149 -> 150; 150 -> 63; 151 -> 221
          152 -> 197; 153 -> 214; 154 -> 250; 155 -> 56; 156 -> 51; 157 -> 14; 158 -> 82; 159 -> 39
          160 -> 183; 161 -> 75; 162 -> 180; 163 -> 16; 164 -> 255; 165 -> 32; 166 -> 231; 167 -> 158
          168 -> 174; 169 -> 88; 170 -> 202; 171 -> 124; 172 -> 44; 173 -> 129; 174 -> 227; 175 -> 169
          176 -> 136; 177 -> 149; 178 -> 229; 179 -> 91; 180 -> 254; 181 -> 83; 182 -> 207; 183 -> 248
          184 -> 162; 185 -> 9; 186 -> 230; 187 -> 198; 188 -> 211; 189 -> 117; 190 -> 105; 191 -> 145
          192 -> 203; 193 -> 12; 194 -> 185; 195 -> 38; 196 -> 97; 197 -> 252; 198 -> 101; 199 -> 247
          200 -> 93; 201 -> 226; 202 -> 189; 203 -> 106; 204 -> 113; 205 -> 74; 206 -> 11; 207 -> 23
          208 -> 115; 209 -> 165; 210 -> 186; 211 -> 246; 212 -> 81; 213 -> 84; 214 -> 219; 215 -> 217
          216 -> 172; 217 -> 90; 218 -> 70; 219 -> 119; 220 -> 5; 221 -> 31; 222 -> 209; 223 -> 240
          224 -> 69; 225 -> 178; 226 -> 159; 227 -> 19; 228 -> 24; 229 -> 179; 230 -> 184; 231 -> 213
          232 -> 181; 233 -> 154; 234 -> 48; 235 -> 95; 236 -> 155; 237 -> 7; 238 -> 126; 239 -> 166
          240 -> 112; 241 -> 206; 242 -> 45; 243 -> 192; 244 -> 66; 245 -> 36; 246 -> 193; 247 -> 92
          248 -> 2; 249 -> 195; 250 -> 73; 251 -> 29; 252 -> 133; 253 -> 122; 254 -> 76
          else -> 215
        }
        val mixed = cipherKey xor seed
        // The key bytes are mixed minus the offset, wrapped into 0..255. For example, a low byte
        // of 10 with offset 46 gives -36, which becomes 220.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character is decoded, its
        // key is rotated right by 3 within 8 bits and XORed with that decoded character.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching the result means later calls for this slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
