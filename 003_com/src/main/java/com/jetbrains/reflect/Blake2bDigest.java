/*
 * Computes a BLAKE2b hash: rounds mix a 16-word working vector with 16 message words using right
 * rotations of 32, 24, 16 and 63 bits, and the result is folded back into eight chaining words.
 * The constructor sizes a BlockCounter from a value read off a parameter object, settles a tree
 * flag on that state and runs a looked-up initializer that loads the chaining words. update
 * buffers input in 128-byte blocks and compresses a block only when more bytes follow it.
 * processBlock pads and compresses the held-back final block with its flag words, and digest and
 * verify finish through a looked-up method, then write the output bytes or test them. Most fields
 * and helper methods are reached through ReflectionAccess by a numeric id plus a long key, and
 * most methods derive their callees' keys by XOR with their own.
 */
package com.jetbrains.reflect;

import com.intellij.ide.marker.Marker;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * BLAKE2b digest whose state, parameters and helper calls are reached through reflective lookups.
 */
final class Blake2bDigest {
	/**
	 * Holds the BlockCounter built in the constructor. update reaches it reflectively and casts it
	 * back to BlockCounter to read its buffer, buffered count and counter words.
	 */
	private BlockCounter counter;
	/**
	 * Assigned once in the constructor, before any reflective read of this object, so later
	 * lookups of a parameter object find it set.
	 */
	private final Blake2bParameters parameters;
	/**
	 * One block's length of zero bytes, allocated at class load.
	 */
	private static final byte[] ZERO_BLOCK;
	/**
	 * True when assertions are off for this class. The static initializer sets it once, after the
	 * string table is built.
	 */
	static final boolean ASSERTIONS_DISABLED;
	/**
	 * Table filled by the static initializer with one interned string per chunk of the packed
	 * text. decodeString decodes its entries.
	 */
	private static final String[] encryptedStrings;
	/**
	 * Cache parallel to the table. A null slot means that entry has not been decoded yet.
	 */
	private static final String[] decodedStrings;

	static {
		// Two slots. The decode loop stores one string per chunk with count++, so the packed text
		// has to hold exactly two chunks to fill it without overrunning.
		String[] strings = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		// Length of the first chunk. Each later chunk's length is the character that follows the
		// previous chunk.
		char chunkLength = '\u001d';
		// Starts at -1 because the loop increments before taking each substring. The first chunk
		// therefore begins at 0, and each later chunk begins one past its length character.
		int position = -1;
		// One pass per chunk: takes chunkLength characters from position and decodes them in place
		// in their own char array.
		decode: while (true) {
			position++;
			// Example: with a first length of 29, the first chunk is characters 0 to 28. If a
			// length character sits at 29, the next pass moves position to 30 and takes that many
			// characters from there.
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int charCount = chars.length;
			int index = 0;
			int limit = charCount;
			char[] buffer = chars;
			// Fixed seed combined with a per-index value for each character. The loop reads it but
			// never changes it.
			int seed = 76;
			int state;
			// State 0 decodes the character at index and state 1 checks whether the chunk is
			// finished. A chunk longer than one character starts with the check, which at index 0
			// leads straight to decoding.
			if (charCount <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			// Alternates between decode and finish-check until index reaches the chunk's length.
			while (true) {
				if (state == 0) {
					int seedCopy = seed;
					char[] source = buffer;
					int sourceIndex = index;
					while (true) {
						char[] target = source;
						int targetIndex = sourceIndex;
						int mask = seedCopy;
						char current = source[sourceIndex];
						int shift;
						// The value cycles with period 7 over the character index within the
						// chunk, so index 7 uses the same value as index 0, and index 8 the same
						// as index 1.
						switch (index % 7) {
							case 0:
								shift = 16;
								break;
							case 1:
								shift = 45;
								break;
							case 2:
								shift = 117;
								break;
							case 3:
								shift = 119;
								break;
							case 4:
								shift = 36;
								break;
							case 5:
								shift = 1;
								break;
							default:
								shift = 3;
								break;
						}
						// Each character is replaced in place by its XOR with the seed and the
						// cycle value. The modified array becomes the stored string.
						target[targetIndex] = (char) (current ^ (mask ^ shift));
						index++;
						// The seed is the nonzero constant set above, so this exits after one
						// character and control returns to the finish check.
						if (seed != 0) {
							break;
						}
						seedCopy = seed;
						source = buffer;
						sourceIndex = seed;
					}
					state = 1;
					continue;
				}
				int bound = limit;
				char[] chunk = buffer;
				int chunkSeed = seed;
				limit = bound;
				// Once index reaches the chunk length, every character has been processed. The
				// chunk is then interned and stored; otherwise state goes back to 0 to decode the
				// next character.
				if (bound <= index) {
					String decoded = new String(buffer).intern();
					int savedLimit = limit;
					strings[count++] = decoded;
					// Advances past the chunk. If text remains, the character there gives the next
					// chunk's length, and the outer loop resumes one past it.
					if ((position += chunkLength) < packedLength) {
						chunkLength = packed.charAt(position);
						break;
					}
					// Reached after the last chunk. The remaining static finals are assigned only
					// here, and Java requires each to be set exactly once on every path that
					// completes.
					encryptedStrings = strings;
					decodedStrings = new String[2];
					boolean disabled;
					try {
						// desiredAssertionStatus reports whether assertions would be on for this
						// class. Negating it makes the flag true when they are off.
						disabled = !Blake2bDigest.class.desiredAssertionStatus();
					} catch (IllegalArgumentException e) {
						// wrap hands back its argument, so this rethrows the same exception.
						throw wrap(e);
					}
					ASSERTIONS_DISABLED = disabled;
					// A new byte array starts zero-filled, so these 128 bytes are all zero.
					ZERO_BLOCK = new byte[128];
					break decode;
				}
				state = 0;
			}
		}
	}

	/**
	 * Builds the digest state in three steps: an int read from the parameter object sizes a new
	 * BlockCounter, tree depth, node depth, node offset and fanout decide whether a boolean on
	 * that state is set, and a looked-up initializer runs last with a derived key. Any failure
	 * leaves through rethrow. A method's own exception is first unwrapped from
	 * InvocationTargetException, so callers see it rather than the reflective wrapper.
	 */
	Blake2bDigest() {
		try {
			// Base key for this constructor. Each derived key below is this value XORed with a
			// fixed mask and becomes the sole argument of one looked-up call.
			long key = 5602616565135L;
			long lengthKey = key ^ 0x5ab402832b37L;
			long stateKey = key ^ 0x70f9cc5a4ce4L;
			long depthKey = key ^ 0x246537521e40L;
			long nodeDepthKey = key ^ 0x5ecc015caab8L;
			long nodeOffsetKey = key ^ 0x179048789e1dL;
			long fanoutKey = key ^ 0x2502cbf96268L;
			long initKey = key ^ 0x16ab39b0d200L;
			parameters = new Blake2bParameters();
			// Looks up a field by numeric id and key and reads it from this object. The value is
			// the receiver of the int query that follows.
			Object params = ReflectionAccess.getField(6431966985534958393L, key).get(this);
			Object[] args = ReflectionAccess.arguments(lengthKey);
			Method method = ReflectionAccess.getMethod(6440118788206010505L, key);
			int digestLength;
			try {
				digestLength = (Integer) method.invoke(params, args);
			} catch (InvocationTargetException e) {
				// Unwraps the reflective wrapper so the outer catch passes on the invoked method's
				// own exception.
				throw e.getTargetException();
			}
			// The int returned above is the state's first constructor argument, together with a
			// derived key.
			BlockCounter state = new BlockCounter(digestLength, stateKey);
			// Stored reflectively into this object's BlockCounter field. Every later read of the
			// state, including the tree checks and the initializer, depends on this store having
			// happened first.
			ReflectionAccess.getField(6431448927349444585L, key).set(this, state);
			Object params1 = ReflectionAccess.getField(6431966985534958393L, key).get(this);
			Object[] depthArgs = ReflectionAccess.arguments(depthKey);
			Method depthMethod = ReflectionAccess.getMethod(6439590214691589355L, key);
			int depth;
			try {
				depth = (Integer) depthMethod.invoke(params1, depthArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// In a tree, the root node and the last node of a level are flagged as last nodes
			checkLastNode: {
				// A depth of 1 or less skips all tree handling. For a depth of 3, for example, the
				// node depth and offset are read and compared below.
				if (depth > 1) {
					Object params2 = ReflectionAccess.getField(6431966985534958393L, key).get(this);
					Object[] nodeDepthArgs = ReflectionAccess.arguments(nodeDepthKey);
					Method nodeDepthMethod = ReflectionAccess.getMethod(6439701541698345925L, key);
					int nodeDepth;
					try {
						nodeDepth = (Integer) nodeDepthMethod.invoke(params2, nodeDepthArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object params3 = ReflectionAccess.getField(6431966985534958393L, key).get(this);
					Object[] nodeOffsetArgs = ReflectionAccess.arguments(nodeOffsetKey);
					Method nodeOffsetMethod = ReflectionAccess.getMethod(6439775216761008718L, key);
					long nodeOffset;
					try {
						nodeOffset = (Long) nodeOffsetMethod.invoke(params3, nodeOffsetArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					// If the node depth equals depth minus one, the state's boolean is set, and
					// then a static boolean or an offset of 0 lets construction continue; anything
					// else raises an AssertionError. Other node depths fall through to the fanout
					// test. Example: with depth 3, node depth 2 takes the first branch and node
					// depth 0 takes the fanout test.
					notRoot: {
						IllegalArgumentException error;
						try {
							Object params4 = ReflectionAccess.getField(6431966985534958393L, key).get(this);
							Object[] depthArgs2 = ReflectionAccess.arguments(depthKey);
							Method depthMethod2 = ReflectionAccess.getMethod(6439590214691589355L, key);
							int depthAgain;
							try {
								depthAgain = (Integer) depthMethod2.invoke(params4, depthArgs2);
							} catch (InvocationTargetException e1) {
								throw e1.getTargetException();
							}
							// Depth is fetched again instead of reusing the earlier value. A
							// mismatch leaves this block and goes to the fanout test.
							if (nodeDepth != depthAgain - 1) {
								break notRoot;
							}
							Object lastState = ReflectionAccess.getField(6431448927349444585L, key).get(this);
							// Sets a boolean field of the state object to true.
							ReflectionAccess.getField(6431378850516960001L, key).setBoolean(lastState, true);
							// Reads a static boolean through a null receiver. When it is true, or
							// the offset is 0, the check passes and construction moves on to the
							// initializer.
							if (ReflectionAccess.getField(6439804178004418852L, key).getBoolean(null)
									|| nodeOffset == 0L) {
								break checkLastNode;
							}
						} catch (IllegalArgumentException e1) {
							// wrap returns the same exception, so each nested catch rethrows the
							// original IllegalArgumentException with its stack trace intact.
							try {
								throw wrap(e1);
							} catch (IllegalArgumentException e2) {
								try {
									throw wrap(e2);
								} catch (IllegalArgumentException e3) {
									error = e3;
									throw wrap(error);
								}
							}
						}
						try {
							// The message text comes from the decoded string table. The int cast
							// of key takes part in both the slot index and the decoding keys.
							throw new AssertionError(decodeString(1979157000 + (char) -30787, 1979157000 + (char) -25070, (int) key));
						} catch (IllegalArgumentException e1) {
							error = e1;
						}
						throw wrap(error);
					}
					try {
						Object params5 = ReflectionAccess.getField(6431966985534958393L, key).get(this);
						Object[] fanoutArgs = ReflectionAccess.arguments(fanoutKey);
						Method fanoutMethod = ReflectionAccess.getMethod(6439358620270197698L, key);
						int fanout;
						try {
							fanout = (Integer) fanoutMethod.invoke(params5, fanoutArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// Marks the node at the last offset of its fanout. With fanout 4, offset 3
						// is marked and offsets 0 to 2 are not.
						if (nodeOffset == fanout - 1) {
							Object lastState = ReflectionAccess.getField(6431448927349444585L, key).get(this);
							ReflectionAccess.getField(6431378850516960001L, key).setBoolean(lastState, true);
						}
					} catch (IllegalArgumentException e) {
						throw wrap(e);
					}
				}
			}
			// Runs after the state exists and its flag is settled, so the initializer works on the
			// finished state.
			Object[] initArgs = ReflectionAccess.arguments(initKey);
			Method initMethod = ReflectionAccess.getMethod(6439401842146914931L, key);
			try {
				initMethod.invoke(this, initArgs);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			// Checked exceptions from reflection and from invoked methods escape through rethrow
			// without a throws clause.
			throw rethrow(thrown);
		}
	}

	/**
	 * Loads the chaining words into the state. A looked-up method on the parameter object returns
	 * a long array. A static method then receives that array, offset 0, the state's word array,
	 * offset 0 and the count 8, which is the argument shape of an eight-word array copy.
	 */
	private void initialize(long key) {
		try {
			long chainKey = key ^ 0x50409a334fb3L;
			Object params = ReflectionAccess.getField(-8411887040397231815L, key).get(this);
			Object[] args = ReflectionAccess.arguments(chainKey);
			Method method = ReflectionAccess.getMethod(-8412310095546682648L, key);
			long[] chainValue;
			try {
				chainValue = (long[]) method.invoke(params, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The state object; its long array, read just below, is the destination of the eight
			// words.
			Object state = ReflectionAccess.getField(-8412427157002002967L, key).get(this);
			Object[] copyArgs = ReflectionAccess.arguments(chainValue, 0,
					(long[]) ReflectionAccess.getField(-8412246238348198378L, key).get(state), 0, 8);
			Method copyMethod = ReflectionAccess.getMethod(-8361486310147460622L, key);
			try {
				// Invoked with a null receiver, so the looked-up method is static.
				copyMethod.invoke(null, copyArgs);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Feeds inputLen bytes of incommingBuffer, starting at inputOffset, into the state. When
	 * nothing is buffered, whole 128-byte blocks are compressed straight from the input; otherwise
	 * the state's buffer is topped up and compressed once full. A block is compressed only when
	 * more bytes follow it, so up to 128 bytes stay buffered for the finishing step. The sign of
	 * key steers several branches, and these comments follow a positive key.
	 */
	private void update(byte[] incommingBuffer, long key, int inputOffset, int inputLen) {
		try {
			long compressKey = key ^ 0x1fc4e2be25bfL;
			// The derived key is split into its top 16 bits and its low 48 bits for compress,
			// which rejoins them as group << 48 | id. For 0x0003_0000_0000_0007 the group is 3 and
			// the id is 7.
			int compressGroup = (int) (compressKey >>> 48);
			long compressId = compressKey << 16 >>> 16;
			try {
				// Null input fails with IllegalArgumentException before any state is read. A zero
				// or negative length with non-null input returns at the top of the loop without
				// change.
				if (incommingBuffer == null) {
					throw new IllegalArgumentException(decodeString(-1494329070 - -(char) -22132, -1494198000 + -(char) -3219,
							(int) key));
				}
			} catch (IllegalArgumentException e) {
				throw wrap(e);
			}
			Object state = ReflectionAccess.getField(5339994582269303987L, key).get(this);
			// Two-word byte counter of the state: index 0 is the low word and index 1 is the high
			// word that receives carries.
			long[] counters = (long[]) ReflectionAccess.getField(5340068917038492813L, key).get(state);
			Object state1 = ReflectionAccess.getField(5339994582269303987L, key).get(this);
			// The state's block buffer. Input goes here whenever it cannot be compressed in place.
			byte[] buffer = (byte[]) ReflectionAccess.getField(5339698995524846773L, key).get(state1);
			IllegalArgumentException error;
			// Each pass does one step (a flush of the full buffer, a run of direct blocks, or one
			// copy into the buffer) until inputLen reaches 0.
			while (true) {
				int available;
				prepare: {
					direct: {
						IllegalArgumentException e1;
						flushFailed: {
							flush: {
								reload: {
									IllegalArgumentException e2;
									IllegalArgumentException e3;
									failOuter: {
										IllegalArgumentException e4;
										failMiddle: {
											IllegalArgumentException e5;
											failInner: {
												try {
													// All bytes are consumed. Any remainder stays in the
													// buffer for a later call or for finishing.
													if (inputLen <= 0) {
														return;
													}
													Object current = ReflectionAccess.getField(5339994582269303987L,
															key).get(this);
													// Number of bytes already buffered. A count of 0
													// allows whole blocks to be compressed straight from
													// the input; any other count goes to the
													// flush-or-fill path.
													available = ReflectionAccess.getField(5339650005098170843L, key)
															.getInt(current);
													if (key < 0L) {
														break flush;
													}
													if (available != 0) {
														break reload;
													}
												} catch (IllegalArgumentException e6) {
													try {
														throw wrap(e6);
													} catch (IllegalArgumentException e7) {
														e5 = e7;
														break failInner;
													}
												}
												// Whole blocks are compressed straight from the input while more data follows
												while (true) {
													long high;
													long carry;
													carried: {
														noCarry: {
															try {
																try {
																	// Stops at 128 bytes or fewer, so the last block is
																	// buffered rather than compressed, even when it is
																	// full. With 300 bytes and an empty buffer, two
																	// blocks are compressed and 44 bytes are copied in.
																	if (inputLen <= 128 || key <= 0L) {
																		break direct;
																	}
																} catch (IllegalArgumentException e6) {
																	e5 = e6;
																	break;
																}
																// The block is counted before it is compressed,
																// because compress mixes the counter words into its
																// working vector.
																counters[0] += 128L;
																high = counters[1];
																// A non-negative low word takes no carry. A negative
																// one adds 1 to the high word only when the buffered
																// count exceeds its magnitude.
																if (counters[0] >= 0L) {
																	break noCarry;
																}
															} catch (IllegalArgumentException e6) {
																e4 = e6;
																break failMiddle;
															}
															try {
																try {
																	Object current = ReflectionAccess.getField(5339994582269303987L,
																			key).get(this);
																	if (ReflectionAccess.getField(5339650005098170843L,
																			key).getInt(current) > -counters[0]) {
																		carry = 1L;
																		break carried;
																	}
																} catch (IllegalArgumentException e6) {
																	e2 = e6;
																	break failOuter;
																}
															} catch (IllegalArgumentException e6) {
																e3 = e6;
																throw wrap(e3);
															}
														}
														carry = 0L;
													}
													// The high word is written back before the
													// compression that reads it.
													counters[1] = high + carry;
													Object[] args = ReflectionAccess.arguments(incommingBuffer, inputOffset, (short) compressGroup,
															compressId);
													Method method = ReflectionAccess.getMethod(5339842141342231679L,
															key);
													try {
														// Compresses the 128 bytes at inputOffset directly
														// from the caller's array, with no copy into the
														// buffer.
														method.invoke(this, args);
													} catch (InvocationTargetException e6) {
														throw e6.getTargetException();
													}
													// Moves past the compressed block; the loop then
													// tries the next one.
													inputLen -= 128;
													inputOffset += 128;
													if (key < 0L) {
														break reload;
													}
												}
											}
											try {
												throw wrap(e5);
											} catch (IllegalArgumentException e6) {
												e4 = e6;
											}
										}
										try {
											throw wrap(e4);
										} catch (IllegalArgumentException e5) {
											e2 = e5;
										}
									}
									try {
										throw wrap(e2);
									} catch (IllegalArgumentException e4) {
										e3 = e4;
									}
									throw wrap(e3);
								}
								try {
									Object current = ReflectionAccess.getField(5339994582269303987L, key).get(this);
									// Reads the buffered count again on the path where the buffer
									// already holds bytes.
									available = ReflectionAccess.getField(5339650005098170843L, key).getInt(current);
								} catch (IllegalArgumentException e2) {
									e1 = e2;
									break flushFailed;
								}
							}
							// A full buffer is compressed before more input is copied into it
							long high;
							long carry;
							try {
								if (key <= 0L) {
									break prepare;
								}
								// A partly filled buffer is topped up first; only a full one of
								// 128 bytes is compressed here. Example: with 100 bytes buffered
								// and 50 incoming, 28 are copied, the next pass compresses the
								// full buffer, and the last 22 bytes are copied after that.
								if (available != 128) {
									break direct;
								}
								counters[0] += 128L;
								high = counters[1];
								// The low word becomes exactly 0 after adding 128 only when it
								// wrapped, and in that case the high word gains 1.
								carry = counters[0] == 0L ? 1L : 0L;
							} catch (IllegalArgumentException e2) {
								e1 = e2;
								break flushFailed;
							}
							counters[1] = high + carry;
							// Compresses the whole buffer from offset 0 with the key halves used
							// for direct blocks.
							Object[] args = ReflectionAccess.arguments(buffer, 0, (short) compressGroup, compressId);
							Method method = ReflectionAccess.getMethod(5339842141342231679L, key);
							try {
								method.invoke(this, args);
							} catch (InvocationTargetException e2) {
								throw e2.getTargetException();
							}
							Object current = ReflectionAccess.getField(5339994582269303987L, key).get(this);
							// Resets the buffered count so the next copy starts at the front of
							// the buffer.
							ReflectionAccess.getField(5339650005098170843L, key).setInt(current, 0);
							if (key <= 0L) {
								break direct;
							}
							continue;
						}
						try {
							throw wrap(e1);
						} catch (IllegalArgumentException e2) {
							throw wrap(e2);
						}
					}
					try {
						// The incoming length is tested for zero before the free space in the
						// buffer is computed.
						available = inputLen;
					} catch (IllegalArgumentException e1) {
						error = e1;
						break;
					}
				}
				fill: {
					try {
						if (key < 0L) {
							break fill;
						}
						if (available == 0) {
							return;
						}
					} catch (IllegalArgumentException e1) {
						error = e1;
						break;
					}
					Object current = ReflectionAccess.getField(5339994582269303987L, key).get(this);
					// Free space in the buffer: 128 minus the buffered count. With 100 bytes
					// buffered, 28 remain.
					available = 128 - ReflectionAccess.getField(5339650005098170843L, key).getInt(current);
				}
				int space = available;
				int chunk;
				try {
					chunk = inputLen;
					if (key > 0L) {
						// Takes the smaller of the remaining input and the free space, so the
						// buffered count stays within 128.
						chunk = chunk > space ? space : inputLen;
					}
				} catch (IllegalArgumentException e1) {
					throw wrap(e1);
				}
				int toCopy = chunk;
				Object current = ReflectionAccess.getField(5339994582269303987L, key).get(this);
				// Arguments in array-copy order: source, source offset, buffer, buffered count as
				// the destination offset, and the byte count.
				Object[] args = ReflectionAccess.arguments(incommingBuffer, inputOffset, buffer,
						ReflectionAccess.getField(5339650005098170843L, key).getInt(current), toCopy);
				Method method = ReflectionAccess.getMethod(5380814560149745832L, key);
				try {
					method.invoke(null, args);
				} catch (InvocationTargetException e1) {
					throw e1.getTargetException();
				}
				BlockCounter target = (BlockCounter) ReflectionAccess.getField(5339994582269303987L, key).get(this);
				// Advances the buffered count by the bytes just copied. The input window then
				// moves forward by the same amount.
				int position = ReflectionAccess.getField(5339650005098170843L, key).getInt(target) + toCopy;
				ReflectionAccess.getField(5339650005098170843L, key).setInt(target, position);
				inputLen -= toCopy;
				inputOffset += toCopy;
				if (key <= 0L) {
					return;
				}
			}
			throw wrap(error);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Finishes the hash and returns the output bytes. A looked-up method on this object receives a
	 * derived key and the input. Then an array sized from an int field of the state is filled by
	 * writeState from offset 0 across that same length. group and id are the two halves of this
	 * method's key.
	 */
	private byte[] digest(byte[] input, short group, long id) {
		try {
			// Rejoins a key split into 16 and 48 bits: id << 16 >>> 16 keeps the low 48 bits of
			// id, and the group fills the top 16. Group 2 with id 5 gives 0x0002_0000_0000_0005.
			long key = (long) group << 48 | id << 16 >>> 16;
			long finishKey = key ^ 0x6d76e8f83155L;
			long outputKey = key ^ 0x54671b26f50aL;
			int outputGroup = (int) (outputKey >>> 48);
			long outputId = outputKey << 16 >>> 16;
			Object[] args = ReflectionAccess.arguments(finishKey, input);
			Method method = ReflectionAccess.getMethod(6726035918577959541L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object state = ReflectionAccess.getField(6722513205251738595L, key).get(this);
			// The output length comes from an int field of the state, and the same value is passed
			// on as writeState's length, so every byte of the array is written.
			byte[] result = new byte[ReflectionAccess.getField(6726097660756728103L, key).getInt(state)];
			Object state1 = ReflectionAccess.getField(6722513205251738595L, key).get(this);
			Object[] writeArgs = ReflectionAccess.arguments(result, (short) outputGroup, outputId, 0,
					ReflectionAccess.getField(6726097660756728103L, key).getInt(state1));
			Method writeMethod = ReflectionAccess.getMethod(6725567104095400219L, key);
			try {
				writeMethod.invoke(this, writeArgs);
				return result;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Finishes the hash the same way digest does, but returns no bytes. It passes the predicate,
	 * an int length read from the state and the split match key to a looked-up method, and returns
	 * that method's Boolean.
	 */
	private boolean verify(byte[] input, Predicate test, long key) {
		try {
			long finishKey = key ^ 0x70771cb32f29L;
			long matchKey = key ^ 0x30255d7be9eaL;
			// Top 16 bits and low 48 bits of the derived key, rejoined by the callee.
			int matchGroup = (int) (matchKey >>> 48);
			long matchId = matchKey << 16 >>> 16;
			Object[] args = ReflectionAccess.arguments(finishKey, input);
			Method method = ReflectionAccess.getMethod(4840159079484660745L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object state = ReflectionAccess.getField(4843400558338119071L, key).get(this);
			Object[] matchArgs = ReflectionAccess.arguments(test,
					ReflectionAccess.getField(4840238400964822875L, key).getInt(state), (short) matchGroup, matchId);
			Method matchMethod = ReflectionAccess.getMethod(4839776205525959379L, key);
			try {
				// The Boolean is unboxed. A null result would throw NullPointerException, which
				// the outer catch passes on.
				return (Boolean) matchMethod.invoke(this, matchArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Finishes the hash. It hands all of incomingBuffer to a looked-up method whose arguments
	 * match update's shape, and zero-fills the state's buffer after the buffered bytes. It then
	 * adds those bytes to the counter, sets the first flag word to -1 and the second from a
	 * boolean of the state, and compresses the padded buffer once.
	 */
	private void processBlock(long key, byte[] incomingBuffer) {
		try {
			long updateKey = key ^ 0x3f95d6b32605L;
			long outputKey = key ^ 0x2051340d03baL;
			int outputGroup = (int) (outputKey >>> 48);
			long outputId = outputKey << 16 >>> 16;
			long[] target;
			int index;
			long value;
			store: {
				Field field;
				Object owner;
				IllegalArgumentException error;
				finalFlag: {
					counted: {
						long[] counters;
						long high;
						long carry;
						try {
							// Passes the input, a derived key, offset 0 and the full length. A
							// null input fails here with NullPointerException when length is read.
							Object[] args = ReflectionAccess.arguments(incomingBuffer, updateKey, 0, incomingBuffer.length);
							Method method = ReflectionAccess.getMethod(7782296938467006008L, key);
							try {
								method.invoke(this, args);
							} catch (InvocationTargetException e1) {
								throw e1.getTargetException();
							}
							// The rest of the last block is padded with zeros
							byte[] zeros = (byte[]) ReflectionAccess.getField(7782253085979790818L, key).get(null);
							Object state1 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							byte[] buffer = (byte[]) ReflectionAccess.getField(7791038685448233648L, key).get(state1);
							Object state2 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							int position = ReflectionAccess.getField(7790946938084995038L, key).getInt(state2);
							Object state3 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							// Copies 128 minus the buffered count from the start of the zero array
							// into the buffer at the buffered count. With 44 bytes buffered, 84
							// zero bytes fill positions 44 to 127.
							Object[] padArgs = ReflectionAccess.arguments(zeros, 0, buffer, position,
									128 - ReflectionAccess.getField(7790946938084995038L, key).getInt(state3));
							Method padMethod = ReflectionAccess.getMethod(7829861723225626285L, key);
							try {
								padMethod.invoke(null, padArgs);
							} catch (InvocationTargetException e1) {
								throw e1.getTargetException();
							}
							Object state4 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							field = ReflectionAccess.getField(7790946938084995038L, key);
							owner = state4;
							if (key <= 0L) {
								break finalFlag;
							}
							// When the buffered count is 0 or less, nothing is added to the
							// counter and the update is skipped.
							if (field.getInt(owner) <= 0) {
								break counted;
							}
							Object state5 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							long[] lengths = (long[]) ReflectionAccess.getField(7790809501381954184L, key).get(state5);
							long low = lengths[0];
							Object state6 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							// The counter grows by the real bytes of the last block, not by the
							// zero padding. With 44 bytes buffered, the low word grows by 44.
							lengths[0] = low + ReflectionAccess.getField(7790946938084995038L, key).getInt(state6);
							Object state7 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							counters = (long[]) ReflectionAccess.getField(7790809501381954184L, key).get(state7);
							high = counters[1];
							Object state8 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
							// The same carry rule as update: a low word of exactly 0 after the
							// addition means it wrapped, so the high word gains 1.
							carry = ((long[]) ReflectionAccess.getField(7790809501381954184L, key).get(state8))[0] == 0L
									? 1L : 0L;
						} catch (IllegalArgumentException e1) {
							try {
								throw wrap(e1);
							} catch (IllegalArgumentException e2) {
								throw wrap(e2);
							}
						}
						counters[1] = high + carry;
					}
					try {
						Object state1 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
						target = (long[]) ReflectionAccess.getField(7782492032847129001L, key).get(state1);
						index = 0;
						// -1 sets all 64 bits of the first flag word, marking the block as the
						// final one.
						value = -1L;
						if (key <= 0L) {
							break store;
						}
						target[index] = value;
						Object state2 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
						field = ReflectionAccess.getField(7782492032847129001L, key);
						owner = state2;
					} catch (IllegalArgumentException e1) {
						error = e1;
						throw wrap(error);
					}
				}
				try {
					target = (long[]) field.get(owner);
					index = 1;
					Object state1 = ReflectionAccess.getField(7790742824590195382L, key).get(this);
					// The second flag word is all ones when the state's boolean is set and 0
					// otherwise.
					value = ReflectionAccess.getField(7791094410487412318L, key).getBoolean(state1) ? -1L : 0L;
					break store;
				} catch (IllegalArgumentException e1) {
					error = e1;
				}
				throw wrap(error);
			}
			// Stores whichever flag word the branches above selected, before the compression reads
			// it.
			target[index] = value;
			Object state = ReflectionAccess.getField(7790742824590195382L, key).get(this);
			// Compresses the padded buffer from offset 0 with a key derived for this call.
			Object[] args = ReflectionAccess.arguments((byte[]) ReflectionAccess.getField(7791038685448233648L,
					key).get(state), 0, (short) outputGroup, outputId);
			Method method = ReflectionAccess.getMethod(7791176464584297082L, key);
			try {
				method.invoke(this, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Writes the first length bytes of the state's hash words into buffer from offset, least
	 * significant byte of each word first. Whole words are written by the first loop, then the
	 * leading bytes of one partial word. Example: length 20 writes words 0 and 1 as 16 bytes, then
	 * the four low bytes of word 2.
	 */
	private void writeState(byte[] buffer, short group, long id, int offset, int length) {
		try {
			long key = (long) group << 48 | id << 16 >>> 16;
			// Number of whole 8-byte words: 20 gives 2 and 64 gives 8.
			int words = length >>> 3;
			long word = 0L;
			int position = offset;
			Object state = ReflectionAccess.getField(-6322633573077483799L, key).get(this);
			long[] hash = (long[]) ReflectionAccess.getField(-6322558220155380458L, key).get(state);
			int index = 0;
			// Full words are written little-endian
			while (index < words) {
				long w0 = hash[index];
				buffer[position] = (byte) w0;
				long w1 = w0 >>> 8;
				buffer[position + 1] = (byte) w1;
				long w2 = w1 >>> 8;
				buffer[position + 2] = (byte) w2;
				long w3 = w2 >>> 8;
				buffer[position + 3] = (byte) w3;
				long w4 = w3 >>> 8;
				buffer[position + 4] = (byte) w4;
				long w5 = w4 >>> 8;
				buffer[position + 5] = (byte) w5;
				long w6 = w5 >>> 8;
				buffer[position + 6] = (byte) w6;
				word = w6 >>> 8;
				buffer[position + 7] = (byte) word;
				position += 8;
				index++;
				// A negative group stops after one word. For a non-negative group the loop writes
				// every whole word.
				if (group < 0 || group < 0) {
					break;
				}
			}
			int shiftBase;
			int shift;
			tail: {
				try {
					shiftBase = length;
					shift = 64;
					if (group < 0) {
						break tail;
					}
					// A 64-byte output has no partial word, and returning here keeps hash[8] from
					// being read.
					if (shiftBase == shift) {
						return;
					}
				} catch (IllegalArgumentException e) {
					throw wrap(e);
				}
				word = hash[words];
				shiftBase = words;
				shift = 3;
			}
			// Restarts at the first byte after the whole words. words << 3 is 16 for length 20, so
			// bytes 16 to 19 are written next.
			int byteIndex = shiftBase << shift;
			while (byteIndex < length) {
				// Offset plus byte index picks up exactly where the word loop stopped.
				buffer[offset + byteIndex] = (byte) word;
				word >>>= 8;
				byteIndex++;
				if (group < 0) {
					break;
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Tests the first length bytes of the state's hash words with the predicate, low byte of each
	 * word first, and returns false at the first byte that fails. With a non-null markers array, a
	 * non-negative group and a positive id, it returns true once every tested byte has passed. A
	 * null markers array sends control down other branches.
	 */
	private boolean allMatch(Predicate test, int length, short group, long id) {
		try {
			long key = (long) group << 48 | id << 16 >>> 16;
			int words = length >>> 3;
			// Only whether this array is null matters below; its elements are not read.
			Marker[] markers = AccessChecker.markers();
			Object state = ReflectionAccess.getField(-6134739420192441227L, key).get(this);
			long[] hash = (long[]) ReflectionAccess.getField(-6134540891366383734L, key).get(state);
			int index = 0;
			Marker[] flags = markers;
			nextWord: while (true) {
				int value = index;
				restart: while (true) {
					int done;
					// done is 0 while whole words remain to test and 1 once the scan reaches the
					// partial-word tail.
					if (value < words) {
						done = 0;
					} else {
						done = 1;
					}
					IllegalArgumentException e;
					dispatch: while (true) {
						IllegalArgumentException e1;
						fail: {
							Marker[] current;
							checkTail: {
								tailStart: {
									if (done == 0) {
										long word = hash[index];
										value = 0;
										current = flags;
										while (group >= 0) {
											if (current == null) {
												break tailStart;
											}
											int byteIndex = value;
											while (true) {
												Marker[] next = null;
												int step;
												if (byteIndex < 8) {
													// Tests the lowest remaining byte of the word. After
													// each byte that passes, the word shifts right by 8.
													value = test.test((byte) word) ? 1 : 0;
													if (flags == null) {
														continue restart;
													}
													try {
														current = flags;
														if (id <= 0L) {
															break;
														}
														if (current == null) {
															return (value & 1) != 0;
														}
														// The first failing byte ends the scan with false,
														// so later bytes are not tested.
														if (value == 0) {
															return false;
														}
													} catch (IllegalArgumentException e2) {
														throw wrap(e2);
													}
													byteIndex++;
													word >>>= 8;
													next = flags;
													step = 0;
												} else {
													step = 1;
												}
												while (true) {
													if (step != 0) {
														// After eight bytes the scan moves to the next word
														// and works out done again from the new index.
														index++;
														next = flags;
														if (id >= 0L) {
															if (next == null) {
																done = 1;
																continue dispatch;
															}
															continue nextWord;
														}
														step = 0;
														continue;
													}
													if (next != null) {
														break;
													}
													step = 1;
												}
											}
										}
										break checkTail;
									}
									if (group < 0) {
										done = 0;
										continue;
									}
									value = length;
								}
								try {
									current = flags;
								} catch (IllegalArgumentException e2) {
									e1 = e2;
									break fail;
								}
							}
							tail: {
								try {
									if (current == null) {
										return (value & 1) != 0;
									}
									// Length 64 has no partial word, so the scan ends true here
									// without reading hash[8].
									if (value != 64) {
										break tail;
									}
								} catch (IllegalArgumentException e2) {
									e1 = e2;
									break fail;
								}
								try {
									return true;
								} catch (IllegalArgumentException e2) {
									e = e2;
									break;
								}
							}
							// Remaining bytes of a partial last word
							long word = hash[words];
							// For length 20, the tail tests bytes 16 to 19 from the low end of
							// word 2.
							int byteIndex = words << 3;
							while (true) {
								int step;
								if (byteIndex < length) {
									step = 0;
								} else {
									step = 1;
								}
								while (true) {
									boolean matched;
									if (step == 0) {
										IllegalArgumentException e2;
										try {
											matched = test.test((byte) word);
											Marker[] next = flags;
											if (id > 0L) {
												if (next == null) {
													return matched;
												}
												next = flags;
											}
											if (next == null) {
												return matched;
											}
										} catch (IllegalArgumentException e3) {
											try {
												throw wrap(e3);
											} catch (IllegalArgumentException e4) {
												e2 = e4;
												throw wrap(e2);
											}
										}
										try {
											if (!matched) {
												return false;
											}
										} catch (IllegalArgumentException e3) {
											e2 = e3;
											throw wrap(e2);
										}
										word >>>= 8;
										byteIndex++;
										if (flags == null) {
											step = 1;
											continue;
										}
										break;
									}
									// Every tail byte passed, so the result is true.
									if (group >= 0) {
										matched = true;
										return matched;
									}
									step = 0;
								}
							}
						}
						try {
							throw wrap(e1);
						} catch (IllegalArgumentException e2) {
							e = e2;
						}
						break;
					}
					throw wrap(e);
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Runs one BLAKE2b compression on the 128 bytes at input[offset]. A looked-up static method
	 * reads sixteen 8-byte message words. The working vector is set from the eight hash words,
	 * eight fixed constants and the counter and flag words. Twelve rounds mix it, and each hash
	 * word is then XORed with the two vector words that match it.
	 */
	private void compress(byte[] input, int offset, short group, long id) {
		try {
			long key = (long) group << 48 | id << 16 >>> 16;
			Object state = ReflectionAccess.getField(8044668098316482828L, key).get(this);
			// The state's message-word array, overwritten on every call.
			long[] m = (long[]) ReflectionAccess.getField(8050685177034055090L, key).get(state);
			// Reads the word at offset. The fifteen reads after it step by 8 bytes up to offset +
			// 120, covering the whole block.
			Object[] args0 = ReflectionAccess.arguments(input, offset);
			Method read0 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word0;
			try {
				word0 = (Long) read0.invoke(null, args0);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[0] = word0;
			Object[] args1 = ReflectionAccess.arguments(input, offset + 8);
			Method read1 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word1;
			try {
				word1 = (Long) read1.invoke(null, args1);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[1] = word1;
			Object[] args2 = ReflectionAccess.arguments(input, offset + 16);
			Method read2 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word2;
			try {
				word2 = (Long) read2.invoke(null, args2);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[2] = word2;
			Object[] args3 = ReflectionAccess.arguments(input, offset + 24);
			Method read3 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word3;
			try {
				word3 = (Long) read3.invoke(null, args3);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[3] = word3;
			Object[] args4 = ReflectionAccess.arguments(input, offset + 32);
			Method read4 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word4;
			try {
				word4 = (Long) read4.invoke(null, args4);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[4] = word4;
			Object[] args5 = ReflectionAccess.arguments(input, offset + 40);
			Method read5 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word5;
			try {
				word5 = (Long) read5.invoke(null, args5);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[5] = word5;
			Object[] args6 = ReflectionAccess.arguments(input, offset + 48);
			Method read6 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word6;
			try {
				word6 = (Long) read6.invoke(null, args6);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[6] = word6;
			Object[] args7 = ReflectionAccess.arguments(input, offset + 56);
			Method read7 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word7;
			try {
				word7 = (Long) read7.invoke(null, args7);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[7] = word7;
			Object[] args8 = ReflectionAccess.arguments(input, offset + 64);
			Method read8 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word8;
			try {
				word8 = (Long) read8.invoke(null, args8);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[8] = word8;
			Object[] args9 = ReflectionAccess.arguments(input, offset + 72);
			Method read9 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word9;
			try {
				word9 = (Long) read9.invoke(null, args9);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[9] = word9;
			Object[] args10 = ReflectionAccess.arguments(input, offset + 80);
			Method read10 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word10;
			try {
				word10 = (Long) read10.invoke(null, args10);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[10] = word10;
			Object[] args11 = ReflectionAccess.arguments(input, offset + 88);
			Method read11 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word11;
			try {
				word11 = (Long) read11.invoke(null, args11);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[11] = word11;
			Object[] args12 = ReflectionAccess.arguments(input, offset + 96);
			Method read12 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word12;
			try {
				word12 = (Long) read12.invoke(null, args12);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[12] = word12;
			Object[] args13 = ReflectionAccess.arguments(input, offset + 104);
			Method read13 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word13;
			try {
				word13 = (Long) read13.invoke(null, args13);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[13] = word13;
			Object[] args14 = ReflectionAccess.arguments(input, offset + 112);
			Method read14 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word14;
			try {
				word14 = (Long) read14.invoke(null, args14);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[14] = word14;
			Object[] args15 = ReflectionAccess.arguments(input, offset + 120);
			Method read15 = ReflectionAccess.getMethod(8050644590132068778L, key);
			long word15;
			try {
				word15 = (Long) read15.invoke(null, args15);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			m[15] = word15;
			Object state1 = ReflectionAccess.getField(8044668098316482828L, key).get(this);
			// The working vector, the hash words, the two counter words and the two flag words,
			// all read from the state.
			long[] v = (long[]) ReflectionAccess.getField(8051953061492609850L, key).get(state1);
			Object state2 = ReflectionAccess.getField(8044668098316482828L, key).get(this);
			long[] h = (long[]) ReflectionAccess.getField(8044796232091720435L, key).get(state2);
			Object state3 = ReflectionAccess.getField(8044668098316482828L, key).get(this);
			long[] t = (long[]) ReflectionAccess.getField(8044734776316332338L, key).get(state3);
			Object state4 = ReflectionAccess.getField(8044668098316482828L, key).get(this);
			long[] f = (long[]) ReflectionAccess.getField(8050983764930865683L, key).get(state4);
			// The first half of the vector starts as a copy of the hash words. h itself is not
			// touched until the final XOR.
			v[0] = h[0];
			v[1] = h[1];
			v[2] = h[2];
			v[3] = h[3];
			v[4] = h[4];
			v[5] = h[5];
			v[6] = h[6];
			v[7] = h[7];
			// BLAKE2b's fixed constants for the second half of the vector. The last four are XORed
			// with the counter and flag words, so the block's byte position and its final-block
			// marking both change the result.
			v[8] = 7640891576956012808L;
			v[9] = -4942790177534073029L;
			v[10] = 4354685564936845355L;
			v[11] = -6534734903238641935L;
			// t[0] and t[1] are the low and high words of the state's counter array.
			v[12] = t[0] ^ 0x510e527fade682d1L;
			v[13] = t[1] ^ 0x9b05688c2b3e6c1fL;
			v[14] = f[0] ^ 0x1f83d9abfb41bd6bL;
			v[15] = f[1] ^ 0x5be0cd19137e2179L;
			// Twelve rounds
			Object[] roundArgs0 = ReflectionAccess.arguments(v, m);
			// The twelve round calls use ten distinct ids. The eleventh and twelfth repeat the ids
			// of the first and second, as in BLAKE2b, where rounds 10 and 11 reuse the first two
			// message orders.
			Method roundMethod0 = ReflectionAccess.getMethod(8051933543070691744L, key);
			try {
				roundMethod0.invoke(this, roundArgs0);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs1 = ReflectionAccess.arguments(v, m);
			Method roundMethod1 = ReflectionAccess.getMethod(8052134448158136626L, key);
			try {
				roundMethod1.invoke(this, roundArgs1);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs2 = ReflectionAccess.arguments(v, m);
			Method roundMethod2 = ReflectionAccess.getMethod(8052036911545502739L, key);
			try {
				roundMethod2.invoke(this, roundArgs2);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs3 = ReflectionAccess.arguments(v, m);
			Method roundMethod3 = ReflectionAccess.getMethod(8052268486337522678L, key);
			try {
				roundMethod3.invoke(this, roundArgs3);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs4 = ReflectionAccess.arguments(v, m);
			Method roundMethod4 = ReflectionAccess.getMethod(8052173639712594294L, key);
			try {
				roundMethod4.invoke(this, roundArgs4);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs5 = ReflectionAccess.arguments(v, m);
			Method roundMethod5 = ReflectionAccess.getMethod(8052431811369172513L, key);
			try {
				roundMethod5.invoke(this, roundArgs5);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs6 = ReflectionAccess.arguments(v, m);
			Method roundMethod6 = ReflectionAccess.getMethod(8052354010951937642L, key);
			try {
				roundMethod6.invoke(this, roundArgs6);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs7 = ReflectionAccess.arguments(v, m);
			Method roundMethod7 = ReflectionAccess.getMethod(8051401906234550504L, key);
			try {
				roundMethod7.invoke(this, roundArgs7);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs8 = ReflectionAccess.arguments(v, m);
			Method roundMethod8 = ReflectionAccess.getMethod(8051325065846151136L, key);
			try {
				roundMethod8.invoke(this, roundArgs8);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs9 = ReflectionAccess.arguments(v, m);
			Method roundMethod9 = ReflectionAccess.getMethod(8051529912536334037L, key);
			try {
				roundMethod9.invoke(this, roundArgs9);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs10 = ReflectionAccess.arguments(v, m);
			Method roundMethod10 = ReflectionAccess.getMethod(8051933543070691744L, key);
			try {
				roundMethod10.invoke(this, roundArgs10);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] roundArgs11 = ReflectionAccess.arguments(v, m);
			Method roundMethod11 = ReflectionAccess.getMethod(8052134448158136626L, key);
			try {
				roundMethod11.invoke(this, roundArgs11);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Feed-forward: each hash word absorbs v[i] ^ v[i + 8], and the new h carries into the
			// next block.
			h[0] ^= v[0] ^ v[8];
			h[1] ^= v[1] ^ v[9];
			h[2] ^= v[2] ^ v[10];
			h[3] ^= v[3] ^ v[11];
			h[4] ^= v[4] ^ v[12];
			h[5] ^= v[5] ^ v[13];
			h[6] ^= v[6] ^ v[14];
			h[7] ^= v[7] ^ v[15];
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Applies the BLAKE2b mixing step eight times: first to the columns (0,4,8,12), (1,5,9,13),
	 * (2,6,10,14) and (3,7,11,15), then to the diagonals (0,5,10,15), (1,6,11,12), (2,7,8,13) and
	 * (3,4,9,14). Each step adds two message words, here m[0] through m[15] in order, and rotates
	 * right by 32, 24, 16 and 63 bits.
	 */
	private void round0(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[0];
		v[12] ^= v[0];
		// Rotate right by 32, which swaps the two 32-bit halves.
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		// Rotate right by 24, built from an unsigned right shift by 24 and a left shift by 40.
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[1];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		// Rotate right by 63, the same as rotate left by 1.
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[2];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[3];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[4];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[5];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[6];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[7];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		// The diagonal steps start here, pairing v[0] with v[5], v[10] and v[15].
		v[0] = v[0] + v[5] + m[8];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[9];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[10];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[11];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[12];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[13];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[14];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[15];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0 on the same vector positions, with message words taken
	 * in the order 14, 10, 4, 8, 9, 15, 13, 6, 1, 12, 0, 2, 11, 7, 5, 3, two per step.
	 */
	private void round1(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[14];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[10];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[4];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[8];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[9];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[15];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[13];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[6];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[1];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[12];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[0];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[2];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[11];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[7];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[5];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[3];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 11, 8, 12, 0, 5, 2,
	 * 15, 13, 10, 14, 3, 6, 7, 1, 9, 4.
	 */
	private void round2(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[11];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[8];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[12];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[0];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[5];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[2];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[15];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[13];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[10];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[14];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[3];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[6];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[7];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[1];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[9];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[4];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 7, 9, 3, 1, 13, 12,
	 * 11, 14, 2, 6, 5, 10, 4, 0, 15, 8.
	 */
	private void round3(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[7];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[9];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[3];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[1];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[13];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[12];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[11];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[14];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[2];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[6];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[5];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[10];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[4];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[0];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[15];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[8];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 9, 0, 5, 7, 2, 4, 10,
	 * 15, 14, 1, 11, 12, 6, 8, 3, 13.
	 */
	private void round4(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[9];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[0];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[5];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[7];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[2];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[4];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[10];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[15];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[14];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[1];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[11];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[12];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[6];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[8];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[3];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[13];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 2, 12, 6, 10, 0, 11,
	 * 8, 3, 4, 13, 7, 5, 15, 14, 1, 9.
	 */
	private void round5(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[2];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[12];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[6];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[10];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[0];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[11];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[8];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[3];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[4];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[13];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[7];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[5];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[15];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[14];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[1];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[9];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 12, 5, 1, 15, 14, 13,
	 * 4, 10, 0, 7, 6, 3, 9, 2, 8, 11.
	 */
	private void round6(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[12];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[5];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[1];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[15];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[14];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[13];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[4];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[10];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[0];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[7];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[6];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[3];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[9];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[2];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[8];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[11];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 13, 11, 7, 14, 12, 1,
	 * 3, 9, 5, 0, 15, 4, 8, 6, 2, 10.
	 */
	private void round7(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[13];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[11];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[7];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[14];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[12];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[1];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[3];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[9];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[5];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[0];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[15];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[4];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[8];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[6];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[2];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[10];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 6, 15, 14, 9, 11, 3,
	 * 0, 8, 12, 2, 13, 7, 1, 4, 10, 5.
	 */
	private void round8(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[6];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[15];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[14];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[9];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[11];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[3];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[0];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[8];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[12];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[2];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[13];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[7];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[1];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[4];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[10];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[5];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	/**
	 * The same eight mixing steps as round0, with message words in the order 10, 2, 8, 4, 7, 6, 1,
	 * 5, 15, 11, 9, 14, 3, 12, 13, 0.
	 */
	private void round9(long[] v, long[] m) {
		v[0] = v[0] + v[4] + m[10];
		v[12] ^= v[0];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[0] = v[0] + v[4] + m[2];
		v[12] ^= v[0];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[8] += v[12];
		v[4] ^= v[8];
		v[4] = v[4] << 1 | v[4] >>> 63;
		v[1] = v[1] + v[5] + m[8];
		v[13] ^= v[1];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[1] = v[1] + v[5] + m[4];
		v[13] ^= v[1];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[9] += v[13];
		v[5] ^= v[9];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[2] = v[2] + v[6] + m[7];
		v[14] ^= v[2];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[2] = v[2] + v[6] + m[6];
		v[14] ^= v[2];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[10] += v[14];
		v[6] ^= v[10];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[3] = v[3] + v[7] + m[1];
		v[15] ^= v[3];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[3] = v[3] + v[7] + m[5];
		v[15] ^= v[3];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[11] += v[15];
		v[7] ^= v[11];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[0] = v[0] + v[5] + m[15];
		v[15] ^= v[0];
		v[15] = v[15] << 32 | v[15] >>> 32;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] >>> 24 | v[5] << 40;
		v[0] = v[0] + v[5] + m[11];
		v[15] ^= v[0];
		v[15] = v[15] >>> 16 | v[15] << 48;
		v[10] += v[15];
		v[5] ^= v[10];
		v[5] = v[5] << 1 | v[5] >>> 63;
		v[1] = v[1] + v[6] + m[9];
		v[12] ^= v[1];
		v[12] = v[12] << 32 | v[12] >>> 32;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] >>> 24 | v[6] << 40;
		v[1] = v[1] + v[6] + m[14];
		v[12] ^= v[1];
		v[12] = v[12] >>> 16 | v[12] << 48;
		v[11] += v[12];
		v[6] ^= v[11];
		v[6] = v[6] << 1 | v[6] >>> 63;
		v[2] = v[2] + v[7] + m[3];
		v[13] ^= v[2];
		v[13] = v[13] << 32 | v[13] >>> 32;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] >>> 24 | v[7] << 40;
		v[2] = v[2] + v[7] + m[12];
		v[13] ^= v[2];
		v[13] = v[13] >>> 16 | v[13] << 48;
		v[8] += v[13];
		v[7] ^= v[8];
		v[7] = v[7] << 1 | v[7] >>> 63;
		v[3] = v[3] + v[4] + m[13];
		v[14] ^= v[3];
		v[14] = v[14] << 32 | v[14] >>> 32;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] >>> 24 | v[4] << 40;
		v[3] = v[3] + v[4] + m[0];
		v[14] ^= v[3];
		v[14] = v[14] >>> 16 | v[14] << 48;
		v[9] += v[14];
		v[4] ^= v[9];
		v[4] = v[4] << 1 | v[4] >>> 63;
	}

	// Returns the exception unchanged
	private static IllegalArgumentException wrap(IllegalArgumentException e) {
		// Callers write throw wrap(e), so the same object is rethrown and keeps its original stack
		// trace.
		return e;
	}

	// Decodes an entry of the string table on first use and caches it
	private static String decodeString(int id, int seed, int key) {
		// Slot number from the id mixed with the key and a fixed mask, kept to 16 bits. It has to
		// land inside the two-entry table; for example, a low result of 1 selects slot 1.
		int index = (id ^ key ^ 0x4c4a) & 0xffff;
		// Each slot is decoded once; later calls return the cached interned string.
		if (decodedStrings[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int offset;
			// The low byte of the first character picks a base value from a fixed table of 256
			// cases, with default covering 255.
			switch (chars[0] & 0xff) {
				case 0: offset = 101; break;
				case 1: offset = 16; break;
				case 2: offset = 20; break;
				case 3: offset = 161; break;
				case 4: offset = 215; break;
				case 5: offset = 3; break;
				case 6: offset = 69; break;
				case 7: offset = 173; break;
				case 8: offset = 64; break;
				case 9: offset = 157; break;
				case 10: offset = 206; break;
				case 11: offset = 46; break;
				case 12: offset = 1; break;
				case 13: offset = 100; break;
				case 14: offset = 200; break;
				case 15: offset = 180; break;
				case 16: offset = 6; break;
				case 17: offset = 174; break;
				case 18: offset = 82; break;
				case 19: offset = 116; break;
				case 20: offset = 92; break;
				case 21: offset = 141; break;
				case 22: offset = 184; break;
				case 23: offset = 43; break;
				case 24: offset = 154; break;
				case 25: offset = 56; break;
				case 26: offset = 152; break;
				case 27: offset = 165; break;
				case 28: offset = 228; break;
				case 29: offset = 133; break;
				case 30: offset = 251; break;
				case 31: offset = 118; break;
				case 32: offset = 50; break;
				case 33: offset = 72; break;
				case 34: offset = 76; break;
				case 35: offset = 234; break;
				case 36: offset = 24; break;
				case 37: offset = 166; break;
				case 38: offset = 39; break;
				case 39: offset = 73; break;
				case 40: offset = 250; break;
				case 41: offset = 113; break;
				case 42: offset = 245; break;
				case 43: offset = 202; break;
				case 44: offset = 226; break;
				case 45: offset = 65; break;
				case 46: offset = 231; break;
				case 47: offset = 129; break;
				case 48: offset = 81; break;
				case 49: offset = 97; break;
				case 50: offset = 23; break;
				case 51: offset = 78; break;
				case 52: offset = 158; break;
				case 53: offset = 233; break;
				case 54: offset = 84; break;
				case 55: offset = 249; break;
				case 56: offset = 49; break;
				case 57: offset = 211; break;
				case 58: offset = 134; break;
				case 59: offset = 102; break;
				case 60: offset = 85; break;
				case 61: offset = 248; break;
				case 62: offset = 225; break;
				case 63: offset = 156; break;
				case 64: offset = 109; break;
				case 65: offset = 110; break;
				case 66: offset = 167; break;
				case 67: offset = 9; break;
				case 68: offset = 151; break;
				case 69: offset = 67; break;
				case 70: offset = 196; break;
				case 71: offset = 213; break;
				case 72: offset = 74; break;
				case 73: offset = 28; break;
				case 74: offset = 216; break;
				case 75: offset = 93; break;
				case 76: offset = 220; break;
				case 77: offset = 128; break;
				case 78: offset = 132; break;
				case 79: offset = 90; break;
				case 80: offset = 111; break;
				case 81: offset = 18; break;
				case 82: offset = 172; break;
				case 83: offset = 194; break;
				case 84: offset = 114; break;
				case 85: offset = 218; break;
				case 86: offset = 208; break;
				case 87: offset = 17; break;
				case 88: offset = 160; break;
				case 89: offset = 106; break;
				case 90: offset = 58; break;
				case 91: offset = 112; break;
				case 92: offset = 252; break;
				case 93: offset = 36; break;
				case 94: offset = 41; break;
				case 95: offset = 42; break;
				case 96: offset = 15; break;
				case 97: offset = 99; break;
				case 98: offset = 125; break;
				case 99: offset = 222; break;
				case 100: offset = 10; break;
				case 101: offset = 169; break;
				case 102: offset = 136; break;
				case 103: offset = 19; break;
				case 104: offset = 148; break;
				case 105: offset = 33; break;
				case 106: offset = 95; break;
				case 107: offset = 244; break;
				case 108: offset = 138; break;
				case 109: offset = 12; break;
				case 110: offset = 230; break;
				case 111: offset = 162; break;
				case 112: offset = 238; break;
				case 113: offset = 60; break;
				case 114: offset = 21; break;
				case 115: offset = 189; break;
				case 116: offset = 54; break;
				case 117: offset = 237; break;
				case 118: offset = 8; break;
				case 119: offset = 198; break;
				case 120: offset = 68; break;
				case 121: offset = 55; break;
				case 122: offset = 144; break;
				case 123: offset = 103; break;
				case 124: offset = 40; break;
				case 125: offset = 91; break;
				case 126: offset = 29; break;
				case 127: offset = 253; break;
				case 128: offset = 146; break;
				case 129: offset = 79; break;
				case 130: offset = 217; break;
				case 131: offset = 239; break;
				case 132: offset = 57; break;
				case 133: offset = 126; break;
				case 134: offset = 26; break;
				case 135: offset = 212; break;
				case 136: offset = 204; break;
				case 137: offset = 199; break;
				case 138: offset = 51; break;
				case 139: offset = 155; break;
				case 140: offset = 4; break;
				case 141: offset = 34; break;
				case 142: offset = 223; break;
				case 143: offset = 48; break;
				case 144: offset = 2; break;
				case 145: offset = 139; break;
				case 146: offset = 147; break;
				case 147: offset = 209; break;
				case 148: offset = 107; break;
				case 149: offset = 229; break;
				case 150: offset = 193; break;
				case 151: offset = 44; break;
				case 152: offset = 149; break;
				case 153: offset = 52; break;
				case 154: offset = 150; break;
				case 155: offset = 235; break;
				case 156: offset = 242; break;
				case 157: offset = 168; break;
				case 158: offset = 176; break;
				case 159: offset = 70; break;
				case 160: offset = 210; break;
				case 161: offset = 145; break;
				case 162: offset = 183; break;
				case 163: offset = 197; break;
				case 164: offset = 98; break;
				case 165: offset = 241; break;
				case 166: offset = 31; break;
				case 167: offset = 59; break;
				case 168: offset = 38; break;
				case 169: offset = 207; break;
				case 170: offset = 186; break;
				case 171: offset = 255; break;
				case 172: offset = 188; break;
				case 173: offset = 182; break;
				case 174: offset = 185; break;
				case 175: offset = 45; break;
				case 176: offset = 142; break;
				case 177: offset = 143; break;
				case 178: offset = 224; break;
				case 179: offset = 195; break;
				case 180: offset = 254; break;
				case 181: offset = 205; break;
				case 182: offset = 137; break;
				case 183: offset = 30; break;
				case 184: offset = 240; break;
				case 185: offset = 124; break;
				case 186: offset = 119; break;
				case 187: offset = 190; break;
				case 188: offset = 89; break;
				case 189: offset = 121; break;
				case 190: offset = 71; break;
				case 191: offset = 221; break;
				case 192: offset = 187; break;
				case 193: offset = 86; break;
				case 194: offset = 178; break;
				case 195: offset = 32; break;
				case 196: offset = 214; break;
				case 197: offset = 94; break;
				case 198: offset = 108; break;
				case 199: offset = 247; break;
				case 200: offset = 104; break;
				case 201: offset = 27; break;
				case 202: offset = 22; break;
				case 203: offset = 87; break;
				case 204: offset = 203; break;
				case 205: offset = 25; break;
				case 206: offset = 236; break;
				case 207: offset = 130; break;
				case 208: offset = 35; break;
				case 209: offset = 201; break;
				case 210: offset = 88; break;
				case 211: offset = 219; break;
				case 212: offset = 175; break;
				case 213: offset = 163; break;
				case 214: offset = 164; break;
				case 215: offset = 7; break;
				case 216: offset = 80; break;
				case 217: offset = 13; break;
				case 218: offset = 117; break;
				case 219: offset = 181; break;
				case 220: offset = 66; break;
				case 221: offset = 83; break;
				case 222: offset = 131; break;
				case 223: offset = 37; break;
				case 224: offset = 191; break;
				case 225: offset = 120; break;
				case 226: offset = 75; break;
				case 227: offset = 14; break;
				case 228: offset = 246; break;
				case 229: offset = 11; break;
				case 230: offset = 61; break;
				case 231: offset = 243; break;
				case 232: offset = 232; break;
				case 233: offset = 53; break;
				case 234: offset = 47; break;
				case 235: offset = 62; break;
				case 236: offset = 159; break;
				case 237: offset = 127; break;
				case 238: offset = 135; break;
				case 239: offset = 105; break;
				case 240: offset = 170; break;
				case 241: offset = 171; break;
				case 242: offset = 63; break;
				case 243: offset = 179; break;
				case 244: offset = 5; break;
				case 245: offset = 96; break;
				case 246: offset = 123; break;
				case 247: offset = 153; break;
				case 248: offset = 0; break;
				case 249: offset = 192; break;
				case 250: offset = 122; break;
				case 251: offset = 177; break;
				case 252: offset = 227; break;
				case 253: offset = 77; break;
				case 254: offset = 140; break;
				default: offset = 115; break;
			}
			int base = offset;
			int mixed;
			// Two 8-bit starting keys: the low byte and the next byte of seed ^ key, each reduced
			// by the base modulo 256. Example: a low byte of 10 with base 20 gives -10, corrected
			// to 246.
			int evenKey = ((mixed = seed ^ key) & 0xff) - base;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - base;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				// Even and odd positions use separate keys, so the two interleaved streams are
				// decoded independently.
				int parity = i % 2;
				int charIndex = i;
				char c = chars[charIndex];
				if (parity == 0) {
					chars[charIndex] = (char) (c ^ evenKey);
					// After each character the key rotates right by 3 within 8 bits and absorbs
					// the low byte of the character just produced. Each later character of the
					// same parity therefore depends on the ones before it.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[charIndex] = (char) (c ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Interned, so equal decoded text shares one String instance.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	// Throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at call sites, which satisfies the checked-exception
		// rule while the original throwable, checked or not, is thrown unchanged. The
		// RuntimeException return type lets callers write throw rethrow(t), so the compiler sees
		// that path end.
		throw (T) thrown;
	}
}
