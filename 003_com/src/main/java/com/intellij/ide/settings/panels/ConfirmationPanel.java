package com.intellij.ide.settings.panels;

import com.intellij.account.model.Asset;
import com.intellij.ide.sharing.ClientSession;
import com.intellij.ide.sharing.Handler;
import com.intellij.ide.sharing.Marker;
import com.intellij.ide.sharing.ComponentOwner;
import com.intellij.ide.bridge.ActionListenerHost;
import com.intellij.ide.bridge.ActionTarget;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

class ConfirmationPanel extends BannerPanel<ActionTarget> {
   private final @NotNull ComponentOwner componentOwner;
   private final @NotNull Handler handler;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   // Decodes the encoded string table; entries are decrypted lazily by decrypt().
   static {
      String[] strings = new String[11];
      int count = 0;
      String source = "";
      int sourceLength = ""
            .length();
      char chunkLength = '\r';
      int offset = -1;
      nextChunk: while (true) {
         int seed = 30;
         offset++;
         String chunk = source.substring(offset, offset + chunkLength);
         int phase = -1;
         while (true) {
            int currentPhase = phase;
            int phaseCopy = phase;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int position = 0;
            int limit = charCount;
            char[] buffer = chars;
            int currentSeed = seed;
            int checkDone;
            if (charCount <= 1) {
               checkDone = 0;
            } else {
               checkDone = 1;
            }
            while (true) {
               if (checkDone != 0) {
                  int remaining = limit;
                  char[] bufferAlias = buffer;
                  int seedCopy = currentSeed;
                  limit = remaining;
                  if (remaining <= position) {
                     String decoded = new String(buffer).intern();
                     int limitCopy = limit;
                     switch (currentPhase) {
                        case 0:
                           strings[count++] = decoded;
                           if ((offset += chunkLength) < sourceLength) {
                              chunkLength = source.charAt(offset);
                              break;
                           }
                           encodedStrings = strings;
                           decodedStrings = new String[11];
                           break nextChunk;
                        default:
                           strings[count++] = decoded;
                           if ((offset += chunkLength) < sourceLength) {
                              chunkLength = source.charAt(offset);
                              continue nextChunk;
                           }
                           source = "";
                           sourceLength = ""
                                 .length();
                           chunkLength = '\u0006';
                           offset = -1;
                           break;
                     }
                     seed = 105;
                     offset++;
                     chunk = source.substring(offset, offset + chunkLength);
                     phase = 0;
                     break;
                  }
                  checkDone = 0;
                  continue;
               }
               int mixSeed = currentSeed;
               char[] working = buffer;
               int index = position;
               while (true) {
                  char[] destination = working;
                  int slot = index;
                  int seedValue = mixSeed;
                  char original = working[index];
                  int mask;
                  switch (position % 7) {
                     case 0:
                        mask = 47;
                        break;
                     case 1:
                        mask = 19;
                        break;
                     case 2:
                        mask = 105;
                        break;
                     case 3:
                        mask = 77;
                        break;
                     case 4:
                        mask = 77;
                        break;
                     case 5:
                        mask = 28;
                        break;
                     default:
                        mask = 53;
                        break;
                  }
                  destination[slot] = (char) (original ^ (seedValue ^ mask));
                  position++;
                  if (currentSeed != 0) {
                     checkDone = 1;
                     break;
                  }
                  mixSeed = currentSeed;
                  working = buffer;
                  index = currentSeed;
               }
            }
         }
      }
   }

   ConfirmationPanel(@NotNull ActionTarget target, @NotNull long key, @NotNull ComponentOwner owner) {
      long superKey = key ^ 0x4728d719789cL;
      int superKeyHigh = (int)(superKey >>> 48);
      long superKeyLow = superKey << 16 >>> 16;
      long providerKey = key ^ 0x7d7395c83ecaL;
      long handlerKey = key ^ 0x469b7a09855aL;
      if (target == null) {
         reportNull(0);
      }

      if (owner == null) {
         reportNull(1);
      }

      super((short)superKeyHigh, superKeyLow, target);

      try {
         this.componentOwner = owner;
         Object[] providerArgs = ReflectionAccess.pack(providerKey);
         Method providerMethod = ReflectionAccess.lookupMethod(7343771792521819579L, key);
         Object provider;
         try {
            provider = providerMethod.invoke(null, providerArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Object[] handlerArgs = ReflectionAccess.pack(handlerKey);
         Method handlerMethod = ReflectionAccess.lookupMethod(7285449289825584493L, key);
         Handler resolvedHandler;
         try {
            resolvedHandler = (Handler)handlerMethod.invoke(provider, handlerArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         this.handler = resolvedHandler;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   @NotNull
   JPanel createContentPanel(long key) {
      try {
         long panelKey = key ^ 0x770f69aff7d7L;
         int panelKeyHigh = (int)(panelKey >>> 48);
         long panelKeyLow = panelKey << 16 >>> 16;
         long listenerKey = key ^ 0x1b4fc8e94643L;
         Object[] panelArgs = ReflectionAccess.pack((short)panelKeyHigh, panelKeyLow);
         Method panelFactory = ReflectionAccess.lookupMethod(1419219564002468941L, key);
         JBPanel panel;
         try {
            panel = (JBPanel)panelFactory.invoke(null, panelArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         try {
            // Rebuild the layout whenever the host, the session or the flag changes.
            ActionTarget hostTarget = (ActionTarget)ReflectionAccess.lookupField(1418882672587024968L, key).get(this);
            Object[] hostListenerArgs = ReflectionAccess.pack(ReflectionAccess.lookupField(1389244613475368287L,
                  key).get(null), (Consumer<ActionListenerHost>) host -> {
               try {
                  long callbackKey = 54641485445508L;
                  Object[] callbackArgs = ReflectionAccess.pack(callbackKey ^ 0x79c22fdfc912L, panel);
                  Method callbackMethod = ReflectionAccess.lookupMethod(8825522717866094541L, callbackKey);
                  try {
                     callbackMethod.invoke(this, callbackArgs);
                     return;
                  } catch (InvocationTargetException callbackFailure) {
                     throw callbackFailure.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }, listenerKey);
            Method hostSubscribe = ReflectionAccess.lookupMethod(1391400923985348187L, key);
            try {
               hostSubscribe.invoke(hostTarget, hostListenerArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            ActionTarget sessionTarget = (ActionTarget)ReflectionAccess.lookupField(1418882672587024968L, key).get(this);
            Object[] sessionListenerArgs = ReflectionAccess.pack(ReflectionAccess.lookupField(1392246135035914999L,
                  key).get(null), (Consumer<ClientSession>) session -> {
               try {
                  long callbackKey = 83882219704595L;
                  Object[] callbackArgs = ReflectionAccess.pack(callbackKey ^ 0x43a40632185L, panel);
                  Method callbackMethod = ReflectionAccess.lookupMethod(-7859357637397149862L, callbackKey);
                  try {
                     callbackMethod.invoke(this, callbackArgs);
                     return;
                  } catch (InvocationTargetException callbackFailure) {
                     throw callbackFailure.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }, listenerKey);
            Method sessionSubscribe = ReflectionAccess.lookupMethod(1391400923985348187L, key);
            try {
               sessionSubscribe.invoke(sessionTarget, sessionListenerArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            ActionTarget flagTarget = (ActionTarget)ReflectionAccess.lookupField(1418882672587024968L, key).get(this);
            Object[] flagListenerArgs = ReflectionAccess.pack(ReflectionAccess.lookupField(1355129587025633372L,
                  key).get(null), (Consumer<Boolean>) enabled -> {
               try {
                  long callbackKey = 39688579412940L;
                  Object[] callbackArgs = ReflectionAccess.pack(callbackKey ^ 0x6c68ae26c35aL, panel);
                  Method callbackMethod = ReflectionAccess.lookupMethod(8084695308735702405L, callbackKey);
                  try {
                     callbackMethod.invoke(this, callbackArgs);
                     return;
                  } catch (InvocationTargetException callbackFailure) {
                     throw callbackFailure.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }, listenerKey);
            Method flagSubscribe = ReflectionAccess.lookupMethod(1391400923985348187L, key);
            try {
               flagSubscribe.invoke(flagTarget, flagListenerArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            if (key >= 0L && panel == null) {
               Object[] reportArgs = ReflectionAccess.pack(2);
               Method reportMethod = ReflectionAccess.lookupMethod(1356885846892195319L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
               }
            }

            return panel;
         } catch (IllegalArgumentException failure) {
            throw propagate(failure);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void buildLayout(@NotNull long key, @NotNull JPanel panel) {
      try {
         long getterKey = key ^ 0x39e63eee78aL;
         int getterKeyHigh = (int)(getterKey >>> 48);
         long getterKeyLow = getterKey << 16 >>> 16;
         long assetKey = key ^ 0x6b47a1226bb0L;
         int assetKeyHigh = (int)(assetKey >>> 48);
         long assetKeyLow = assetKey << 16 >>> 16;
         long helperKey = key ^ 0x72b5a7c50f3eL;
         long sessionViewKey = key ^ 0x1b8573e54730L;
         long fontKey = key ^ 0x5652ad33bb61L;
         long builderKey = key ^ 0x171e2c693d3fL;
         int builderKeyHigh = (int)(builderKey >>> 48);
         long builderKeyLow = builderKey << 16 >>> 16;
         long buildKey = key ^ 0x1b83659953d3L;
         long componentKey = key ^ 0x5c193079f004L;
         int componentKeyHigh = (int)(componentKey >>> 48);
         long componentKeyLow = componentKey << 16 >>> 16;
         long firstLabelKey = key ^ 0x39b5357d75afL;
         long buttonKey = key ^ 0x6a0bfa8c5d4cL;
         long secondLabelKey = key ^ 0x6d2e169d51e1L;
         Marker[] markers = ReportPair.markers();
         Object hostValue;
         resolveHost: {
            checkPanel: {
               IllegalArgumentException failure;
               try {
                  hostValue = panel;
                  if (markers == null) {
                     break resolveHost;
                  }

                  if (hostValue != null) {
                     break checkPanel;
                  }
               } catch (IllegalArgumentException caught) {
                  try {
                     throw propagate(caught);
                  } catch (IllegalArgumentException rethrown) {
                     failure = rethrown;
                     throw propagate(failure);
                  }
               }

               try {
                  Object[] reportArgs = ReflectionAccess.pack(3);
                  Method reportMethod = ReflectionAccess.lookupMethod(-5518453421631665079L, key);
                  try {
                     reportMethod.invoke(null, reportArgs);
                     break checkPanel;
                  } catch (InvocationTargetException invocationFailure) {
                     throw invocationFailure.getTargetException();
                  }
               } catch (IllegalArgumentException caught) {
                  failure = caught;
               }

               throw propagate(failure);
            }

            ActionTarget target = (ActionTarget)ReflectionAccess.lookupField(-5616338512445371402L, key).get(this);
            Object[] hostArgs = ReflectionAccess.pack(ReflectionAccess.lookupField(-5550205808089080607L,
                  key).get(null), (short)getterKeyHigh, getterKeyLow);
            Method hostGetter = ReflectionAccess.lookupMethod(-5552203657063170111L, key);
            try {
               hostValue = hostGetter.invoke(target, hostArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }
         }

         ActionListenerHost host = (ActionListenerHost)hostValue;
         ActionTarget target = (ActionTarget)ReflectionAccess.lookupField(-5616338512445371402L, key).get(this);
         Object[] sessionArgs = ReflectionAccess.pack(ReflectionAccess.lookupField(-5553954429006165175L,
               key).get(null), (short)getterKeyHigh, getterKeyLow);
         Method sessionGetter = ReflectionAccess.lookupMethod(-5552203657063170111L, key);
         Object sessionValue;
         try {
            sessionValue = sessionGetter.invoke(target, sessionArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         ClientSession session = (ClientSession)sessionValue;
         ActionTarget flagTarget = (ActionTarget)ReflectionAccess.lookupField(-5616338512445371402L, key).get(this);
         Object[] flagArgs = ReflectionAccess.pack(ReflectionAccess.lookupField(-5516838585341296158L,
               key).get(null), (short)getterKeyHigh, getterKeyLow);
         Method flagGetter = ReflectionAccess.lookupMethod(-5552203657063170111L, key);
         Object flagValue;
         try {
            flagValue = flagGetter.invoke(flagTarget, flagArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Boolean showButtons = (Boolean)flagValue;
         Object[] assetArgs = ReflectionAccess.pack((short)assetKeyHigh, assetKeyLow);
         Method assetGetter = ReflectionAccess.lookupMethod(-5555614195524926212L, key);
         Object assetValue;
         try {
            assetValue = assetGetter.invoke(host, assetArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Asset asset = (Asset)assetValue;
         checkAsset: {
            assetPresent: {
               IllegalArgumentException failure;
               try {
                  if (markers == null) {
                     break checkAsset;
                  }

                  if (asset != null) {
                     break assetPresent;
                  }
               } catch (IllegalArgumentException caught) {
                  try {
                     throw propagate(caught);
                  } catch (IllegalArgumentException rethrown) {
                     failure = rethrown;
                     throw propagate(failure);
                  }
               }

               try {
                  return;
               } catch (IllegalArgumentException caught) {
                  failure = caught;
               }

               throw propagate(failure);
            }

            panel.removeAll();
         }

         GroupLayout layout = new GroupLayout(panel);
         panel.setLayout(layout);
         GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
         GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
         layout.setHorizontalGroup(horizontalGroup);
         layout.setVerticalGroup(verticalGroup);
         ButtonLayoutHelper helper = new ButtonLayoutHelper(helperKey,
               (ComponentOwner)ReflectionAccess.lookupField(-5518201852154341142L, key).get(this));
         Object[] sessionViewArgs = ReflectionAccess.pack(sessionViewKey, session);
         Method sessionViewMethod = ReflectionAccess.lookupMethod(-5506677063940739489L, key);
         Object sessionView;
         try {
            sessionView = sessionViewMethod.invoke(helper, sessionViewArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Object[] fontArgs = ReflectionAccess.pack(fontKey, JBFont.regular().biggerOn(7.0F));
         Method fontMethod = ReflectionAccess.lookupMethod(-5518265875556078108L, key);
         Object styledView;
         try {
            styledView = fontMethod.invoke(sessionView, fontArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Object[] builderArgs = ReflectionAccess.pack((short)builderKeyHigh, builderKeyLow);
         Method builderMethod = ReflectionAccess.lookupMethod(-5518038463538894453L, key);
         Object configuredView;
         try {
            configuredView = builderMethod.invoke(styledView, builderArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Object[] buildArgs = ReflectionAccess.pack(buildKey);
         Method buildMethod = ReflectionAccess.lookupMethod(-5518167726082939995L, key);
         Object builtView;
         try {
            builtView = buildMethod.invoke(configuredView, buildArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Object[] componentArgs = ReflectionAccess.pack(asset, true, (short)componentKeyHigh, componentKeyLow);
         Method componentMethod = ReflectionAccess.lookupMethod(-5505785329493070354L, key);
         JComponent component;
         try {
            component = (JComponent)componentMethod.invoke(builtView, componentArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         buttons: {
            try {
               horizontalGroup.addComponent(component);
               verticalGroup.addComponent(component).addGap(JBUI.scale(18));
               if (markers == null) {
                  return;
               }

               if (!showButtons) {
                  break buttons;
               }
            } catch (IllegalArgumentException failure) {
               throw propagate(failure);
            }

            Object firstLabelSource = ReflectionAccess.lookupField(-5517591069031659303L, key).get(this);
            Object[] firstLabelArgs = ReflectionAccess.pack(firstLabelKey, session);
            Method firstLabelMethod = ReflectionAccess.lookupMethod(-5659850608961897150L, key);
            Object firstLabel;
            try {
               firstLabel = firstLabelMethod.invoke(firstLabelSource, firstLabelArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            Object[] firstButtonArgs = ReflectionAccess.pack(firstLabel, buttonKey);
            Method firstButtonMethod = ReflectionAccess.lookupMethod(-5500127822204901928L, key);
            JButton createdFirstButton;
            try {
               createdFirstButton = (JButton)firstButtonMethod.invoke(this, firstButtonArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            JButton firstButton = createdFirstButton;
            firstButton.addActionListener(event -> {
               try {
                  long actionKey = 87841474171126L;
                  long actionArgsKey = actionKey ^ 0x3dd6a6aad0b3L;
                  int actionArgsKeyHigh = (int)(actionArgsKey >>> 48);
                  long actionArgsKeyLow = actionArgsKey << 16 >>> 16;
                  ActionTarget actionTarget = (ActionTarget)ReflectionAccess.lookupField(5939903164849318806L, actionKey).get(this);
                  Object[] actionArgs = ReflectionAccess.pack((short)actionArgsKeyHigh, actionArgsKeyLow);
                  Method actionMethod = ReflectionAccess.lookupMethod(5983109284094992208L, actionKey);
                  try {
                     actionMethod.invoke(actionTarget, actionArgs);
                     return;
                  } catch (InvocationTargetException actionFailure) {
                     throw actionFailure.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            });
            Object secondLabelSource = ReflectionAccess.lookupField(-5517591069031659303L, key).get(this);
            Object[] secondLabelArgs = ReflectionAccess.pack(session, secondLabelKey);
            Method secondLabelMethod = ReflectionAccess.lookupMethod(-5659745324441512886L, key);
            Object secondLabel;
            try {
               secondLabel = secondLabelMethod.invoke(secondLabelSource, secondLabelArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            Object[] secondButtonArgs = ReflectionAccess.pack(secondLabel, buttonKey);
            Method secondButtonMethod = ReflectionAccess.lookupMethod(-5500127822204901928L, key);
            JButton createdSecondButton;
            try {
               createdSecondButton = (JButton)secondButtonMethod.invoke(this, secondButtonArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            JButton secondButton = createdSecondButton;
            secondButton.addActionListener(event -> {
               try {
                  long actionKey = 36080469199118L;
                  Object[] actionArgs = ReflectionAccess.pack(session, actionKey ^ 0x359c8187863fL);
                  Method actionMethod = ReflectionAccess.lookupMethod(-3823446216803489712L, actionKey);
                  try {
                     actionMethod.invoke(this, actionArgs);
                     return;
                  } catch (InvocationTargetException actionFailure) {
                     throw actionFailure.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            });
            horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(firstButton).addGap(JBUI.scale(16))
                  .addComponent(secondButton));
            verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(firstButton)
                  .addComponent(secondButton));
         }

         panel.revalidate();
         panel.repaint();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void showConfirmDialog(@Nullable ClientSession session, long key) {
      try {
         long nameKey = key ^ 0x5ea2586e182dL;
         int nameKeyHigh = (int)(nameKey >>> 48);
         long nameKeyLow = nameKey << 16 >>> 16;
         long yesTextKey = key ^ 0x69585bec7e0dL;
         long noTextKey = key ^ 0x25ce7aac0b56L;
         int noTextKeyHigh = (int)(noTextKey >>> 48);
         long noTextKeyLow = noTextKey << 16 >>> 16;
         long titleKey = key ^ 0x71aac668db5dL;
         long messageKey = key ^ 0x669a7efbb275L;
         int messageKeyHigh = (int)(messageKey >>> 48);
         long messageKeyLow = messageKey << 16 >>> 16;
         long defaultYesKey = key ^ 0x30122d1dae46L;
         long defaultNoKey = key ^ 0xc6a5659b13cL;
         long confirmKey = key ^ 0x455be5d499f3L;
         int confirmKeyHigh = (int)(confirmKey >>> 48);
         long confirmKeyLow = confirmKey << 16 >>> 16;
         ActionTarget target = (ActionTarget)ReflectionAccess.lookupField(5596176485268976721L, key).get(this);
         Object[] nameArgs = ReflectionAccess.pack(ReflectionAccess.lookupField(5595937945575953865L, key)
               .get(null), (short)nameKeyHigh, nameKeyLow);
         Method nameGetter = ReflectionAccess.lookupMethod(5572572375244800102L, key);
         Object nameValue;
         try {
            nameValue = nameGetter.invoke(target, nameArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         String name = (String)nameValue;
         Marker[] markers = ReportPair.markers();
         Object yesTextSource = ReflectionAccess.lookupField(5533456213217441662L, key).get(this);
         Object[] yesTextArgs = ReflectionAccess.pack(yesTextKey, session);
         Method yesTextMethod = ReflectionAccess.lookupMethod(5534136720765386286L, key);
         String resolvedYesText;
         try {
            resolvedYesText = (String)yesTextMethod.invoke(yesTextSource, yesTextArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         String customYesText = resolvedYesText;
         Marker[] flowMarkers = markers;
         Object noTextSource = ReflectionAccess.lookupField(5533456213217441662L, key).get(this);
         Object[] noTextArgs = ReflectionAccess.pack(session, (short)noTextKeyHigh, noTextKeyLow);
         Method noTextMethod = ReflectionAccess.lookupMethod(5534216250536533017L, key);
         String customNoText;
         try {
            customNoText = (String)noTextMethod.invoke(noTextSource, noTextArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         MessageDialogBuilder.YesNo dialog;
         String yesText;
         resolveYes: {
            yesPresent: {
               IllegalArgumentException failure;
               try {
                  Object titleSource = ReflectionAccess.lookupField(5533456213217441662L, key).get(this);
                  Object[] titleArgs = ReflectionAccess.pack(session, titleKey);
                  Method titleMethod = ReflectionAccess.lookupMethod(5679642445138822705L, key);
                  String title;
                  try {
                     title = (String)titleMethod.invoke(titleSource, titleArgs);
                  } catch (InvocationTargetException invocationFailure) {
                     throw invocationFailure.getTargetException();
                  }

                  Object messageSource = ReflectionAccess.lookupField(5533456213217441662L, key).get(this);
                  Object[] messageArgs = ReflectionAccess.pack((short)messageKeyHigh, session, name, messageKeyLow);
                  Method messageMethod = ReflectionAccess.lookupMethod(5679674684077469148L, key);
                  String message;
                  try {
                     message = (String)messageMethod.invoke(messageSource, messageArgs);
                  } catch (InvocationTargetException invocationFailure) {
                     throw invocationFailure.getTargetException();
                  }

                  dialog = MessageDialogBuilder.yesNo(title, message);
                  yesText = customYesText;
                  if (flowMarkers == null) {
                     break resolveYes;
                  }

                  if (yesText != null) {
                     break yesPresent;
                  }
               } catch (IllegalArgumentException caught) {
                  try {
                     throw propagate(caught);
                  } catch (IllegalArgumentException rethrown) {
                     failure = rethrown;
                     throw propagate(failure);
                  }
               }

               try {
                  Object defaultYesSource = ReflectionAccess.lookupField(5533456213217441662L, key).get(this);
                  Object[] defaultYesArgs = ReflectionAccess.pack(session, defaultYesKey);
                  Method defaultYesMethod = ReflectionAccess.lookupMethod(5680119542206737389L, key);
                  try {
                     yesText = (String)defaultYesMethod.invoke(defaultYesSource, defaultYesArgs);
                     break resolveYes;
                  } catch (InvocationTargetException invocationFailure) {
                     throw invocationFailure.getTargetException();
                  }
               } catch (IllegalArgumentException caught) {
                  failure = caught;
               }

               throw propagate(failure);
            }

            yesText = customYesText;
         }

         MessageDialogBuilder.YesNo withYes;
         String noText;
         resolveNo: {
            noPresent: {
               IllegalArgumentException failure;
               try {
                  withYes = dialog.yesText(yesText);
                  noText = customNoText;
                  if (flowMarkers == null) {
                     break resolveNo;
                  }

                  if (noText != null) {
                     break noPresent;
                  }
               } catch (IllegalArgumentException caught) {
                  try {
                     throw propagate(caught);
                  } catch (IllegalArgumentException rethrown) {
                     failure = rethrown;
                     throw propagate(failure);
                  }
               }

               try {
                  Object[] defaultNoArgs = ReflectionAccess.pack(defaultNoKey,
                        decrypt(-571203060 - -(char) -22227, 571203060 - (char) -32453, (int) key), new Object[0]);
                  Method defaultNoMethod = ReflectionAccess.lookupMethod(5644528648255253111L, key);
                  try {
                     noText = (String)defaultNoMethod.invoke(null, defaultNoArgs);
                     break resolveNo;
                  } catch (InvocationTargetException invocationFailure) {
                     throw invocationFailure.getTargetException();
                  }
               } catch (IllegalArgumentException caught) {
                  failure = caught;
               }

               throw propagate(failure);
            }

            noText = customNoText;
         }

         try {
            MessageDialogBuilder.YesNo withNo = withYes.noText(noText);
            if (key > 0L && withNo.ask(this)) {
               ActionTarget confirmTarget = (ActionTarget)ReflectionAccess.lookupField(5596176485268976721L, key).get(this);
               Object[] confirmArgs = ReflectionAccess.pack((short)confirmKeyHigh, confirmKeyLow);
               Method confirmMethod = ReflectionAccess.lookupMethod(5534243170899501645L, key);
               try {
                  confirmMethod.invoke(confirmTarget, confirmArgs);
               } catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
               }
            }

            return;
         } catch (IllegalArgumentException failure) {
            throw propagate(failure);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Throws the exception for a null argument (0, 1, 3) or a null result (2).
   private static void reportNull(int index) {
      long key = 117572206649467L;
      Marker[] markers = ReportPair.markers();
      String format;
      chooseFormat: {
         try {
            switch (index) {
               case 2:
                  break;
               default:
                  format = decrypt(-1771935330 - -(char) -1324, 1771935330 - (char) -16124, (int) key);
                  break chooseFormat;
            }
         } catch (IllegalArgumentException failure) {
            throw propagate(failure);
         }

         format = decrypt(-1771935330 - -(char) -1325, -1771935330 - -(char) -26517, (int) key);
      }

      int size;
      chooseSize: {
         IllegalArgumentException failure;
         try {
            size = index;
            if (markers == null) {
               break chooseSize;
            }

            switch (size) {
               case 2:
                  size = 2;
                  break chooseSize;
               default:
                  break;
            }
         } catch (IllegalArgumentException caught) {
            try {
               throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
               failure = rethrown;
               throw propagate(failure);
            }
         }

         try {
            size = 3;
            break chooseSize;
         } catch (IllegalArgumentException caught) {
            failure = caught;
         }

         throw propagate(failure);
      }

      Object[] formatArgs;
      firstArgument: {
         IllegalArgumentException failure;
         caseThree: {
            IllegalArgumentException secondFailure;
            caseTwoFailed: {
               caseTwo: {
                  IllegalArgumentException thirdFailure;
                  caseOneFailed: {
                     caseOne: {
                        IllegalArgumentException fourthFailure;
                        defaultFailed: {
                           try {
                              formatArgs = new Object[size];
                              if (markers == null) {
                                 break firstArgument;
                              }

                              switch (index) {
                                 case 1:
                                    break caseOne;
                                 case 2:
                                    break caseTwo;
                                 case 3:
                                    break caseThree;
                                 default:
                                    break;
                              }
                           } catch (IllegalArgumentException caught) {
                              try {
                                 throw propagate(caught);
                              } catch (IllegalArgumentException rethrown) {
                                 fourthFailure = rethrown;
                                 break defaultFailed;
                              }
                           }

                           try {
                              try {
                                 formatArgs[0] = decrypt(-1771935330 - -(char) -1326, 1771935330 - (char) -10399, (int) key);
                                 if (markers == null) {
                                    break caseOne;
                                 }

                                 break firstArgument;
                              } catch (IllegalArgumentException caught) {
                                 fourthFailure = caught;
                              }
                           } catch (IllegalArgumentException caught) {
                              thirdFailure = caught;
                              break caseOneFailed;
                           }
                        }

                        try {
                           throw propagate(fourthFailure);
                        } catch (IllegalArgumentException caught) {
                           thirdFailure = caught;
                           break caseOneFailed;
                        }
                     }

                     try {
                        try {
                           formatArgs[0] = decrypt(-1771935330 - -(char) -1319, 1771804260 + (char) -3676, (int) key);
                           if (markers == null) {
                              break caseTwo;
                           }

                           break firstArgument;
                        } catch (IllegalArgumentException caught) {
                           thirdFailure = caught;
                        }
                     } catch (IllegalArgumentException caught) {
                        secondFailure = caught;
                        break caseTwoFailed;
                     }
                  }

                  try {
                     throw propagate(thirdFailure);
                  } catch (IllegalArgumentException caught) {
                     secondFailure = caught;
                     break caseTwoFailed;
                  }
               }

               try {
                  try {
                     formatArgs[0] = decrypt(-1771935330 - -(char) -1320, -1771935330 - -(char) -12644, (int) key);
                     if (markers == null) {
                        break caseThree;
                     }

                     break firstArgument;
                  } catch (IllegalArgumentException caught) {
                     secondFailure = caught;
                  }
               } catch (IllegalArgumentException caught) {
                  failure = caught;
                  throw propagate(failure);
               }
            }

            try {
               throw propagate(secondFailure);
            } catch (IllegalArgumentException caught) {
               failure = caught;
               throw propagate(failure);
            }
         }

         try {
            formatArgs[0] = decrypt(-1771935330 - -(char) -1321, -1771935330 - -(char) -10713, (int) key);
            break firstArgument;
         } catch (IllegalArgumentException caught) {
            failure = caught;
         }

         throw propagate(failure);
      }

      secondArgument: {
         IllegalArgumentException failure;
         try {
            switch (index) {
               case 2:
                  break;
               default:
                  formatArgs[1] = decrypt(-1771935330 - -(char) -1322, 1771804260 + (char) -2565, (int) key);
                  if (markers == null) {
                     break;
                  }

                  break secondArgument;
            }
         } catch (IllegalArgumentException caught) {
            try {
               throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
               failure = rethrown;
               throw propagate(failure);
            }
         }

         try {
            formatArgs[1] = decrypt(-1771935330 - -(char) -1315, 1771804260 + (char) -1978, (int) key);
            break secondArgument;
         } catch (IllegalArgumentException caught) {
            failure = caught;
         }

         throw propagate(failure);
      }

      thirdArgument: {
         IllegalArgumentException failure;
         caseThreeArgument: {
            IllegalArgumentException secondFailure;
            thirdFailed: {
               try {
                  switch (index) {
                     case 2:
                        break;
                     case 3:
                        break caseThreeArgument;
                     default:
                        formatArgs[2] = decrypt(-1771935330 - -(char) -1316, -1771935330 - -(char) -9499, (int) key);
                        if (markers == null) {
                           break;
                        }

                        break thirdArgument;
                  }
               } catch (IllegalArgumentException caught) {
                  try {
                     throw propagate(caught);
                  } catch (IllegalArgumentException rethrown) {
                     secondFailure = rethrown;
                     break thirdFailed;
                  }
               }

               try {
                  try {
                     if (markers == null) {
                        break caseThreeArgument;
                     }

                     break thirdArgument;
                  } catch (IllegalArgumentException caught) {
                     secondFailure = caught;
                  }
               } catch (IllegalArgumentException caught) {
                  failure = caught;
                  throw propagate(failure);
               }
            }

            try {
               throw propagate(secondFailure);
            } catch (IllegalArgumentException caught) {
               failure = caught;
               throw propagate(failure);
            }
         }

         try {
            formatArgs[2] = decrypt(-1771935330 - -(char) -1317, -1771804260 + -(char) -4953, (int) key);
            break thirdArgument;
         } catch (IllegalArgumentException caught) {
            failure = caught;
         }

         throw propagate(failure);
      }

      RuntimeException exception;
      createException: {
         String text;
         try {
            text = String.format(format, formatArgs);
            switch (index) {
               case 2:
                  break;
               default:
                  exception = new IllegalArgumentException(text);
                  break createException;
            }
         } catch (IllegalArgumentException caught) {
            throw propagate(caught);
         }

         exception = new IllegalStateException(text);
      }

      throw exception;
   }

   private static IllegalArgumentException propagate(IllegalArgumentException exception) {
      return exception;
   }

   // Decrypts and caches one entry of the string table.
   private static String decrypt(int slot, int salt, int key) {
      int index = (slot ^ key ^ -31736) & '\uffff';
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int offset;
         switch (chars[0] & 255) {
            case 0:
               offset = 122;
               break;
            case 1:
               offset = 187;
               break;
            case 2:
               offset = 114;
               break;
            case 3:
               offset = 21;
               break;
            case 4:
               offset = 97;
               break;
            case 5:
               offset = 100;
               break;
            case 6:
               offset = 87;
               break;
            case 7:
               offset = 233;
               break;
            case 8:
               offset = 156;
               break;
            case 9:
               offset = 151;
               break;
            case 10:
               offset = 168;
               break;
            case 11:
               offset = 141;
               break;
            case 12:
               offset = 192;
               break;
            case 13:
               offset = 16;
               break;
            case 14:
               offset = 200;
               break;
            case 15:
               offset = 1;
               break;
            case 16:
               offset = 160;
               break;
            case 17:
               offset = 204;
               break;
            case 18:
               offset = 170;
               break;
            case 19:
               offset = 6;
               break;
            case 20:
               offset = 183;
               break;
            case 21:
               offset = 86;
               break;
            case 22:
               offset = 196;
               break;
            case 23:
               offset = 94;
               break;
            case 24:
               offset = 15;
               break;
            case 25:
               offset = 235;
               break;
            case 26:
               offset = 171;
               break;
            case 27:
               offset = 106;
               break;
            case 28:
               offset = 211;
               break;
            case 29:
               offset = 223;
               break;
            case 30:
               offset = 125;
               break;
            case 31:
               offset = 138;
               break;
            case 32:
               offset = 70;
               break;
            case 33:
               offset = 212;
               break;
            case 34:
               offset = 35;
               break;
            case 35:
               offset = 221;
               break;
            case 36:
               offset = 154;
               break;
            case 37:
               offset = 136;
               break;
            case 38:
               offset = 245;
               break;
            case 39:
               offset = 88;
               break;
            case 40:
               offset = 214;
               break;
            case 41:
               offset = 52;
               break;
            case 42:
               offset = 48;
               break;
            case 43:
               offset = 140;
               break;
            case 44:
               offset = 8;
               break;
            case 45:
               offset = 57;
               break;
            case 46:
               offset = 127;
               break;
            case 47:
               offset = 49;
               break;
            case 48:
               offset = 143;
               break;
            case 49:
               offset = 34;
               break;
            case 50:
               offset = 231;
               break;
            case 51:
               offset = 62;
               break;
            case 52:
               offset = 254;
               break;
            case 53:
               offset = 201;
               break;
            case 54:
               offset = 3;
               break;
            case 55:
               offset = 92;
               break;
            case 56:
               offset = 236;
               break;
            case 57:
               offset = 142;
               break;
            case 58:
               offset = 205;
               break;
            case 59:
               offset = 128;
               break;
            case 60:
               offset = 120;
               break;
            case 61:
               offset = 121;
               break;
            case 62:
               offset = 247;
               break;
            case 63:
               offset = 145;
               break;
            case 64:
               offset = 241;
               break;
            case 65:
               offset = 109;
               break;
            case 66:
               offset = 161;
               break;
            case 67:
               offset = 17;
               break;
            case 68:
               offset = 31;
               break;
            case 69:
               offset = 44;
               break;
            case 70:
               offset = 135;
               break;
            case 71:
               offset = 184;
               break;
            case 72:
               offset = 107;
               break;
            case 73:
               offset = 251;
               break;
            case 74:
               offset = 89;
               break;
            case 75:
               offset = 181;
               break;
            case 76:
               offset = 41;
               break;
            case 77:
               offset = 90;
               break;
            case 78:
               offset = 224;
               break;
            case 79:
               offset = 28;
               break;
            case 80:
               offset = 158;
               break;
            case 81:
               offset = 190;
               break;
            case 82:
               offset = 144;
               break;
            case 83:
               offset = 130;
               break;
            case 84:
               offset = 91;
               break;
            case 85:
               offset = 7;
               break;
            case 86:
               offset = 164;
               break;
            case 87:
               offset = 229;
               break;
            case 88:
               offset = 180;
               break;
            case 89:
               offset = 159;
               break;
            case 90:
               offset = 95;
               break;
            case 91:
               offset = 53;
               break;
            case 92:
               offset = 252;
               break;
            case 93:
               offset = 56;
               break;
            case 94:
               offset = 99;
               break;
            case 95:
               offset = 36;
               break;
            case 96:
               offset = 102;
               break;
            case 97:
               offset = 5;
               break;
            case 98:
               offset = 188;
               break;
            case 99:
               offset = 219;
               break;
            case 100:
               offset = 193;
               break;
            case 101:
               offset = 61;
               break;
            case 102:
               offset = 111;
               break;
            case 103:
               offset = 110;
               break;
            case 104:
               offset = 79;
               break;
            case 105:
               offset = 174;
               break;
            case 106:
               offset = 248;
               break;
            case 107:
               offset = 176;
               break;
            case 108:
               offset = 11;
               break;
            case 109:
               offset = 67;
               break;
            case 110:
               offset = 37;
               break;
            case 111:
               offset = 108;
               break;
            case 112:
               offset = 228;
               break;
            case 113:
               offset = 197;
               break;
            case 114:
               offset = 139;
               break;
            case 115:
               offset = 131;
               break;
            case 116:
               offset = 103;
               break;
            case 117:
               offset = 105;
               break;
            case 118:
               offset = 71;
               break;
            case 119:
               offset = 32;
               break;
            case 120:
               offset = 208;
               break;
            case 121:
               offset = 46;
               break;
            case 122:
               offset = 40;
               break;
            case 123:
               offset = 12;
               break;
            case 124:
               offset = 153;
               break;
            case 125:
               offset = 165;
               break;
            case 126:
               offset = 129;
               break;
            case 127:
               offset = 220;
               break;
            case 128:
               offset = 244;
               break;
            case 129:
               offset = 26;
               break;
            case 130:
               offset = 237;
               break;
            case 131:
               offset = 45;
               break;
            case 132:
               offset = 113;
               break;
            case 133:
               offset = 42;
               break;
            case 134:
               offset = 202;
               break;
            case 135:
               offset = 20;
               break;
            case 136:
               offset = 239;
               break;
            case 137:
               offset = 24;
               break;
            case 138:
               offset = 146;
               break;
            case 139:
               offset = 23;
               break;
            case 140:
               offset = 4;
               break;
            case 141:
               offset = 18;
               break;
            case 142:
               offset = 123;
               break;
            case 143:
               offset = 80;
               break;
            case 144:
               offset = 152;
               break;
            case 145:
               offset = 65;
               break;
            case 146:
               offset = 215;
               break;
            case 147:
               offset = 66;
               break;
            case 148:
               offset = 177;
               break;
            case 149:
               offset = 199;
               break;
            case 150:
               offset = 148;
               break;
            case 151:
               offset = 173;
               break;
            case 152:
               offset = 98;
               break;
            case 153:
               offset = 74;
               break;
            case 154:
               offset = 116;
               break;
            case 155:
               offset = 194;
               break;
            case 156:
               offset = 157;
               break;
            case 157:
               offset = 2;
               break;
            case 158:
               offset = 155;
               break;
            case 159:
               offset = 63;
               break;
            case 160:
               offset = 250;
               break;
            case 161:
               offset = 253;
               break;
            case 162:
               offset = 238;
               break;
            case 163:
               offset = 191;
               break;
            case 164:
               offset = 186;
               break;
            case 165:
               offset = 162;
               break;
            case 166:
               offset = 189;
               break;
            case 167:
               offset = 104;
               break;
            case 168:
               offset = 69;
               break;
            case 169:
               offset = 178;
               break;
            case 170:
               offset = 39;
               break;
            case 171:
               offset = 0;
               break;
            case 172:
               offset = 85;
               break;
            case 173:
               offset = 60;
               break;
            case 174:
               offset = 242;
               break;
            case 175:
               offset = 216;
               break;
            case 176:
               offset = 59;
               break;
            case 177:
               offset = 93;
               break;
            case 178:
               offset = 9;
               break;
            case 179:
               offset = 225;
               break;
            case 180:
               offset = 149;
               break;
            case 181:
               offset = 232;
               break;
            case 182:
               offset = 82;
               break;
            case 183:
               offset = 213;
               break;
            case 184:
               offset = 195;
               break;
            case 185:
               offset = 33;
               break;
            case 186:
               offset = 47;
               break;
            case 187:
               offset = 134;
               break;
            case 188:
               offset = 50;
               break;
            case 189:
               offset = 126;
               break;
            case 190:
               offset = 77;
               break;
            case 191:
               offset = 166;
               break;
            case 192:
               offset = 51;
               break;
            case 193:
               offset = 132;
               break;
            case 194:
               offset = 217;
               break;
            case 195:
               offset = 240;
               break;
            case 196:
               offset = 246;
               break;
            case 197:
               offset = 75;
               break;
            case 198:
               offset = 218;
               break;
            case 199:
               offset = 117;
               break;
            case 200:
               offset = 203;
               break;
            case 201:
               offset = 124;
               break;
            case 202:
               offset = 58;
               break;
            case 203:
               offset = 55;
               break;
            case 204:
               offset = 22;
               break;
            case 205:
               offset = 13;
               break;
            case 206:
               offset = 182;
               break;
            case 207:
               offset = 81;
               break;
            case 208:
               offset = 54;
               break;
            case 209:
               offset = 27;
               break;
            case 210:
               offset = 64;
               break;
            case 211:
               offset = 10;
               break;
            case 212:
               offset = 38;
               break;
            case 213:
               offset = 222;
               break;
            case 214:
               offset = 76;
               break;
            case 215:
               offset = 119;
               break;
            case 216:
               offset = 19;
               break;
            case 217:
               offset = 43;
               break;
            case 218:
               offset = 29;
               break;
            case 219:
               offset = 249;
               break;
            case 220:
               offset = 179;
               break;
            case 221:
               offset = 68;
               break;
            case 222:
               offset = 163;
               break;
            case 223:
               offset = 14;
               break;
            case 224:
               offset = 227;
               break;
            case 225:
               offset = 175;
               break;
            case 226:
               offset = 96;
               break;
            case 227:
               offset = 30;
               break;
            case 228:
               offset = 78;
               break;
            case 229:
               offset = 169;
               break;
            case 230:
               offset = 226;
               break;
            case 231:
               offset = 243;
               break;
            case 232:
               offset = 84;
               break;
            case 233:
               offset = 137;
               break;
            case 234:
               offset = 172;
               break;
            case 235:
               offset = 112;
               break;
            case 236:
               offset = 147;
               break;
            case 237:
               offset = 198;
               break;
            case 238:
               offset = 207;
               break;
            case 239:
               offset = 255;
               break;
            case 240:
               offset = 83;
               break;
            case 241:
               offset = 72;
               break;
            case 242:
               offset = 185;
               break;
            case 243:
               offset = 101;
               break;
            case 244:
               offset = 115;
               break;
            case 245:
               offset = 206;
               break;
            case 246:
               offset = 209;
               break;
            case 247:
               offset = 118;
               break;
            case 248:
               offset = 73;
               break;
            case 249:
               offset = 234;
               break;
            case 250:
               offset = 167;
               break;
            case 251:
               offset = 150;
               break;
            case 252:
               offset = 210;
               break;
            case 253:
               offset = 25;
               break;
            case 254:
               offset = 133;
               break;
            default:
               offset = 230;
         }

         int shift = offset;
         int mixed = salt ^ key;
         int evenMask = mixed & 255;
         evenMask -= shift;
         if (evenMask < 0) {
            evenMask += 256;
         }

         int oddMask = (mixed & '\uffff') >>> 8;
         oddMask -= shift;
         if (oddMask < 0) {
            oddMask += 256;
         }

         for(int position = 0; position < chars.length; ++position) {
            if (position % 2 == 0) {
               chars[position] = (char)(chars[position] ^ evenMask & 255);
               evenMask = (evenMask >>> 3 | evenMask << 5) & 255;
               evenMask = (evenMask ^ chars[position]) & 255;
            } else {
               chars[position] = (char)(chars[position] ^ oddMask & 255);
               oddMask = (oddMask >>> 3 | oddMask << 5) & 255;
               oddMask = (oddMask ^ chars[position]) & 255;
            }
         }

         decodedStrings[index] = new String(chars).intern();
      }

      return decodedStrings[index];
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
