package com.jetbrains.certificates.verification;

import com.intellij.ide.state.Marker;
import com.jetbrains.certificates.reflect.ValidatedCertificate;
import com.jetbrains.certificates.reflect.ValidationContext;
import com.jetbrains.certificates.reflect.crypto.rsa.impl.payload.EMPayload;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertChainValidator {
  private final ValidationContext context;

  public CertChainValidator(ValidationContext context) {
    this.context = context;
  }

  protected @NotNull Object readCertificate(long key) throws Exception {
    try {
      Object[] factoryArgs = ReflectionAccess.args(decodeString(1872072810 + 32761, 1872072810 + 31387, (int)key));
      Method factoryMethod = ReflectionAccess.method(-7526080696294723032L, key);
      Object certFactory;
      try {
        certFactory = factoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object contextValue = ReflectionAccess.field(-7527478082407979729L, key).get(this);
      Object[] certArgs = ReflectionAccess.args(new ByteArrayInputStream((byte[])ReflectionAccess.field(-7665985149243714270L, key).get(contextValue)));
      Method certMethod = ReflectionAccess.method(-7526532459589358241L, key);
      try {
        return (Certificate)certMethod.invoke(certFactory, certArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public @NotNull final Object verifyChain(short certCount, byte[] certBytes, Collection crls, boolean isHost, long key) throws Exception {
    try {
      // upper 16 bits come from certCount, the lower 48 bits from key
      long derivedKey = (long)certCount << 48 | key << 16 >>> 16;
      long arg1Key = derivedKey ^ 0x0_0005_636b_69ced18L;
      long arg2Key = derivedKey ^ 0x0_0006_244a_e19b3b0L;
      long arg3Key = derivedKey ^ 0x0_0003_a77c_b5d9332L;
      long arg4Key = derivedKey ^ 0x0_0007_63b1_02a3fbdL;
      long arg5Key = derivedKey ^ 0x0_0001_4003_b5dbbdeL;
      String[] strings = getStrings();

      Object[] factoryArgs = ReflectionAccess.args(decodeString(-653646090 - -(char)-10620, 653646090 - (char)-26075, (int)derivedKey));
      Method factoryMethod = ReflectionAccess.method(8833154595601604400L, derivedKey);
      CertificateFactory certificateFactory;
      try {
        certificateFactory = (CertificateFactory)factoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object contextValue = ReflectionAccess.field(8831929019438221367L, derivedKey).get(this);
      Object[] clientCertsArgs = ReflectionAccess.args(new ByteArrayInputStream((byte[])ReflectionAccess.field(8684656251476776184L, derivedKey).get(contextValue)));
      Method clientCertsMethod = ReflectionAccess.method(8832777077461108729L, derivedKey);
      Collection clientCerts;
      try {
        clientCerts = (Collection)clientCertsMethod.invoke(certificateFactory, clientCertsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ReflectionAccess.args(new ByteArrayInputStream(certBytes));
      Method targetMethod = ReflectionAccess.method(8832742683679539271L, derivedKey);
      Object targetCert;
      try {
        targetCert = targetMethod.invoke(certificateFactory, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X509Certificate certificateToVerify = (X509Certificate)targetCert;
      Set chainCerts = new HashSet<>();
      chainCerts.add(certificateToVerify);
      boolean rootOfTrustFoundInCtsCa = false;
      int status = 0;

      try {
        Object[] rootArgs = ReflectionAccess.args(arg1Key);
        Method rootMethod = ReflectionAccess.method(8831883899158922564L, derivedKey);
        Object rootCert;
        try {
          rootCert = rootMethod.invoke(this, rootArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509Certificate trustedRoot = (X509Certificate)rootCert;
        X509CertSelector x509CertSelector = new X509CertSelector();
        Object[] selectorArgs = ReflectionAccess.args(certificateToVerify);
        Method selectorMethod = ReflectionAccess.method(8832906518405555612L, derivedKey);
        try {
          selectorMethod.invoke(x509CertSelector, selectorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(trustedRoot, null)), x509CertSelector);

        chainCheck:
        {
          Object parameterValue = strings;
          boolean applyValue = true;
          if (certCount >= 0) {
            if (parameterValue == null) {
              Object[] flagArgs = ReflectionAccess.args(false);
              Method flagMethod = ReflectionAccess.method(8832850672374561261L, derivedKey);
              try {
                flagMethod.invoke(parameters, flagArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              applyValue = !isHost;
            }
            if (applyValue) {
              Object[] valueArgs = ReflectionAccess.noArgs();
              Method valueMethod = ReflectionAccess.method(8833605971202623367L, derivedKey);
              try {
                parameterValue = valueMethod.invoke(certificateToVerify, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          if (applyValue) {
            Object[] setValueArgs = ReflectionAccess.args(parameterValue);
            Method setValueMethod = ReflectionAccess.method(8833573671584454264L, derivedKey);
            try {
              setValueMethod.invoke(parameters, setValueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          Iterator certIterator = crls.iterator();
          Object pathBuilder = null;
          boolean builderReady = false;
          boolean skipStore = false;
          while (certIterator.hasNext()) {
            byte[] cert = (byte[])certIterator.next();
            Object[] certArgs = ReflectionAccess.args(new ByteArrayInputStream(cert));
            Method certMethod = ReflectionAccess.method(8832742683679539271L, derivedKey);
            Certificate chainCert;
            try {
              chainCert = (Certificate)certMethod.invoke(certificateFactory, certArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            chainCerts.add(chainCert);
            pathBuilder = strings;
            if (key <= 0L) {
              builderReady = true;
              break;
            }
            if (pathBuilder != null) {
              skipStore = true;
              break;
            }
          }

          if (!builderReady) {
            if (!skipStore) {
              Object[] storeArgs = ReflectionAccess.args(decodeString(-653646090 - -(char)-10621, -653646090 - -(char)-15095, (int)derivedKey),
                                                         new CollectionCertStoreParameters(chainCerts));
              Method storeMethod = ReflectionAccess.method(8832074076195859079L, derivedKey);
              Object certStore;
              try {
                certStore = storeMethod.invoke(null, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addStoreArgs = ReflectionAccess.args(certStore);
              Method addStoreMethod = ReflectionAccess.method(8833762033966088196L, derivedKey);
              try {
                addStoreMethod.invoke(parameters, addStoreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] builderArgs = ReflectionAccess.args(decodeString(-653646090 - -(char)-10622, -653646090 - -(char)-26839, (int)derivedKey));
            Method builderMethod = ReflectionAccess.method(8831988432841505651L, derivedKey);
            try {
              pathBuilder = builderMethod.invoke(null, builderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          Object[] buildArgs = ReflectionAccess.args(parameters);
          Method buildMethod = ReflectionAccess.method(8833683570734729347L, derivedKey);
          Object buildResult;
          try {
            buildResult = buildMethod.invoke(pathBuilder, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pathArgs = ReflectionAccess.noArgs();
          Method pathMethod = ReflectionAccess.method(8833347084651499166L, derivedKey);
          CertPath certPath;
          try {
            certPath = (CertPath)pathMethod.invoke(buildResult, pathArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object pathValidator = certPath;
          if (key >= 0L) {
            if (pathValidator == null) {
              break chainCheck;
            }
            Object[] validatorArgs = ReflectionAccess.args(decodeString(-653646090 - -(char)-10615, 653646090 - (char)-15147, (int)derivedKey));
            Method validatorMethod = ReflectionAccess.method(8831644763173297643L, derivedKey);
            try {
              pathValidator = validatorMethod.invoke(null, validatorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] validateArgs = ReflectionAccess.args(certPath, parameters);
          Method validateMethod = ReflectionAccess.method(8833298345096783754L, derivedKey);
          boolean pathValid;
          try {
            pathValid = (CertPathValidatorResult)validateMethod.invoke(pathValidator, validateArgs) != null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          rootOfTrustFoundInCtsCa = pathValid;

          Object[] certificatesArgs = ReflectionAccess.noArgs();
          Method certificatesMethod = ReflectionAccess.method(8833520213246700125L, derivedKey);
          List certList;
          try {
            certList = (List)certificatesMethod.invoke(certPath, certificatesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (certList == null && strings == null) {
            break chainCheck;
          }
          if (!certList.isEmpty()) {
            //verify each certificate's signature with the public key of the certificate that follows it
            List crlList = new ArrayList<>(certList);
            crlList.add(trustedRoot);

            X509Certificate cert = null;
            Iterator chainIterator = crlList.iterator();

            while (chainIterator.hasNext()) {
              Certificate trustedCrt = (Certificate)chainIterator.next();
              X509Certificate crl = X509Certificate.class.cast(trustedCrt);
              if (certCount < 0 || strings != null) {
                break;
              }
              X509Certificate keySource;
              Object[] keyArgs;
              if (key >= 0L) {
                if (cert == null) {
                  cert = crl;
                  continue;
                }
                keySource = crl;
                keyArgs = ReflectionAccess.noArgs();
              } else {
                keySource = cert;
                keyArgs = strings;
              }
              Method keyMethod = ReflectionAccess.method(8858201301880040149L, derivedKey);
              PublicKey publicKey;
              try {
                publicKey = (PublicKey)keyMethod.invoke(keySource, keyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] algorithmArgs = ReflectionAccess.noArgs();
              Method algorithmMethod = ReflectionAccess.method(8831560386023874482L, derivedKey);
              String sigAlgName;
              try {
                sigAlgName = (String)algorithmMethod.invoke(cert, algorithmArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] contextArgs = ReflectionAccess.args(sigAlgName, arg2Key);
              Method contextMethod = ReflectionAccess.method(8836924997783788610L, derivedKey);
              ValidationContext signature;
              try {
                signature = (ValidationContext)contextMethod.invoke(null, contextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              if (signature != null && publicKey instanceof RSAPublicKey) {
                RSAPublicKey rsaPublicKey = RSAPublicKey.class.cast(publicKey);
                Object[] modulusArgs = ReflectionAccess.noArgs();
                Method modulusMethod = ReflectionAccess.method(8837072701756104090L, derivedKey);
                BigInteger modulus;
                try {
                  modulus = (BigInteger)modulusMethod.invoke(rsaPublicKey, modulusArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                RSAPublicKey rsaKey = RSAPublicKey.class.cast(publicKey);
                Object[] exponentArgs = ReflectionAccess.noArgs();
                Method exponentMethod = ReflectionAccess.method(8836706821227601731L, derivedKey);
                BigInteger publicExponent;
                try {
                  publicExponent = (BigInteger)exponentMethod.invoke(rsaKey, exponentArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                EMPayload payload = new EMPayload(false, arg3Key, modulus, publicExponent);
                Object[] tbsArgs = ReflectionAccess.noArgs();
                Method tbsMethod = ReflectionAccess.method(8831827861010134804L, derivedKey);
                byte[] certEncoded;
                try {
                  certEncoded = (byte[])tbsMethod.invoke(cert, tbsArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] signatureBytesArgs = ReflectionAccess.noArgs();
                Method signatureBytesMethod = ReflectionAccess.method(8831730694438805542L, derivedKey);
                byte[] signatureBytes;
                try {
                  signatureBytes = (byte[])signatureBytesMethod.invoke(cert, signatureBytesArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] checkArgs = ReflectionAccess.args(signature, arg4Key, payload, certEncoded, signatureBytes);
                Method checkMethod = ReflectionAccess.method(8836678718083288297L, derivedKey);
                try {
                  rootOfTrustFoundInCtsCa = (Boolean)checkMethod.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } else {
                Object[] instanceArgs = ReflectionAccess.args(sigAlgName);
                Method instanceMethod = ReflectionAccess.method(8873595450788316295L, derivedKey);
                Object signatureInstance;
                try {
                  signatureInstance = instanceMethod.invoke(null, instanceArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Signature verifier = (Signature)signatureInstance;
                Object[] initArgs = ReflectionAccess.args(publicKey);
                Method initMethod = ReflectionAccess.method(8832476960397081378L, derivedKey);
                try {
                  initMethod.invoke(verifier, initArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] tbsArgs = ReflectionAccess.noArgs();
                Method tbsMethod = ReflectionAccess.method(8831827861010134804L, derivedKey);
                byte[] certEncoded;
                try {
                  certEncoded = (byte[])tbsMethod.invoke(cert, tbsArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] updateArgs = ReflectionAccess.args(certEncoded);
                Method updateMethod = ReflectionAccess.method(8873493957843804320L, derivedKey);
                try {
                  updateMethod.invoke(verifier, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] signatureBytesArgs = ReflectionAccess.noArgs();
                Method signatureBytesMethod = ReflectionAccess.method(8831730694438805542L, derivedKey);
                byte[] signatureBytes;
                try {
                  signatureBytes = (byte[])signatureBytesMethod.invoke(cert, signatureBytesArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] verifyArgs = ReflectionAccess.args(signatureBytes);
                Method verifyMethod = ReflectionAccess.method(8873378436028511580L, derivedKey);
                try {
                  rootOfTrustFoundInCtsCa = (Boolean)verifyMethod.invoke(verifier, verifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }

              if (rootOfTrustFoundInCtsCa && publicKey instanceof RSAPublicKey) {
                RSAPublicKey rsaPublicKey = RSAPublicKey.class.cast(publicKey);
                Object[] exponentArgs = ReflectionAccess.noArgs();
                Method exponentMethod = ReflectionAccess.method(8836706821227601731L, derivedKey);
                Object publicExponent;
                try {
                  publicExponent = exponentMethod.invoke(rsaPublicKey, exponentArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                RSAPublicKey rsaKey = RSAPublicKey.class.cast(publicKey);
                Object[] modulusArgs = ReflectionAccess.noArgs();
                Method modulusMethod = ReflectionAccess.method(8837072701756104090L, derivedKey);
                Object modulus;
                try {
                  modulus = modulusMethod.invoke(rsaKey, modulusArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] testArgs = ReflectionAccess.args(publicExponent, modulus);
                Method testMethod = ReflectionAccess.method(8832414043068600118L, derivedKey);
                Supplier supplier;
                try {
                  supplier = (Supplier)testMethod.invoke(null, testArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                boolean keyPassed = (Boolean)supplier.get();
                if (!keyPassed) {
                  rootOfTrustFoundInCtsCa = false;
                  status = 1;
                }
              }
              if (!rootOfTrustFoundInCtsCa) {
                break;
              }
              cert = crl;
            }
          }
        }
      } catch (Exception e) {
        rootOfTrustFoundInCtsCa = false;
        status = 2;
      }

      if (certCount >= 0 && rootOfTrustFoundInCtsCa) {
        //check every collected certificate against each revocation list
        Iterator crlIterator = clientCerts.iterator();
        nextCrl:
        while (true) {
          boolean hasNext = crlIterator.hasNext();
          readCrl:
          while (true) {
            Object current = null;
            boolean crlsDone;
            if (hasNext) {
              current = crlIterator.next();
              crlsDone = false;
            } else {
              crlsDone = true;
            }
            checkCrl:
            while (true) {
              if (crlsDone) {
                Object[] resultArgs = ReflectionAccess.args(certificateToVerify, arg5Key);
                Method resultMethod = ReflectionAccess.method(8930692394959004253L, derivedKey);
                try {
                  current = (ValidatedCertificate)resultMethod.invoke(null, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (key > 0L) {
                  if (Marker.current() == null) {
                    setStrings(new String[5]);
                  }
                  return current;
                }
                crlsDone = false;
                continue;
              }
              CRL crl = (CRL)current;
              Iterator certIterator = chainCerts.iterator();
              nextCert:
              while (true) {
                hasNext = certIterator.hasNext();
                while (true) {
                  if (!hasNext) {
                    if (strings != null) {
                      crlsDone = true;
                      continue checkCrl;
                    }
                    continue nextCrl;
                  }
                  Object chainCert = certIterator.next();
                  Object[] revokedArgs = ReflectionAccess.args((Certificate)chainCert);
                  Method revokedMethod = ReflectionAccess.method(8833439772148717716L, derivedKey);
                  try {
                    hasNext = (Boolean)revokedMethod.invoke(crl, revokedArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (strings != null) {
                    continue readCrl;
                  }
                  if (key < 0L) {
                    continue;
                  }
                  if (hasNext) {
                    throw new InvokeFailure(this, decodeString(-653646090 - -(char)-10618, 653646090 - (char)-14789, (int)derivedKey));
                  }
                  continue nextCert;
                }
              }
            }
          }
        }
      }

      String statusMessage = status > 0 ? decodeString(-653646090 - -(char)-10616, 653646090 - (char)-12476, (int)derivedKey) + status + "" : "";
      throw new LoadFailure(this, decodeString(-653646090 - -(char)-10617, -653646090 - -25329, (int)derivedKey) + statusMessage);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  //compares the built-in modular power with modularExponent on a random value
  private static Supplier<Boolean> newPrimalityTest(BigInteger exponent, BigInteger modulus) {
    return () -> {
      try {
        long key = 71439655649970L;
        long arg1Key = key ^ 0x414d180f96b6L;
        String[] strings = getStrings();
        Object[] bitLengthArgs = ReflectionAccess.noArgs();
        Method bitLengthMethod = ReflectionAccess.method(4745368356290854723L, key);
        int bitSize;
        try {
          bitSize = (Integer)bitLengthMethod.invoke(modulus, bitLengthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BigInteger anotherPrimeOfHalfBitSize = new BigInteger(Math.max(bitSize >> 1, 128), new Random());
        Object[] intermediateArgs = ReflectionAccess.args(anotherPrimeOfHalfBitSize);
        Method intermediateMethod = ReflectionAccess.method(4745294472011896205L, key);
        Object intermediate;
        try {
          intermediate = intermediateMethod.invoke(modulus, intermediateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reducedArgs = ReflectionAccess.args(modulus);
        Method reducedMethod = ReflectionAccess.method(4743764263875402621L, key);
        Object reduced;
        try {
          reduced = reducedMethod.invoke(intermediate, reducedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] equalsArgs = ReflectionAccess.args(reduced);
        Method equalsMethod = ReflectionAccess.method(4743588582832890752L, key);
        boolean passed;
        try {
          passed = (Boolean)equalsMethod.invoke(anotherPrimeOfHalfBitSize, equalsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (strings == null && passed) {
          Object[] powArgs = ReflectionAccess.args(exponent, modulus);
          Method powMethod = ReflectionAccess.method(4745497803890428574L, key);
          Object expected;
          try {
            expected = powMethod.invoke(anotherPrimeOfHalfBitSize, powArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] exponentArgs = ReflectionAccess.args(anotherPrimeOfHalfBitSize, arg1Key, exponent, modulus);
          Method exponentMethod = ReflectionAccess.method(4745407103023578349L, key);
          Object actual;
          try {
            actual = exponentMethod.invoke(null, exponentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] compareArgs = ReflectionAccess.args(actual);
          Method compareMethod = ReflectionAccess.method(4743588582832890752L, key);
          try {
            passed = (Boolean)compareMethod.invoke(expected, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return passed;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  /**
   * Computes base ^ m % mod by square-and-multiply.
   */
  private static Object modularExponent(BigInteger base, long key, BigInteger m, BigInteger mod) {
    try {
      String[] strings = getStrings();
      BigInteger sqrThis = (BigInteger)ReflectionAccess.field(-2926575366642633585L, key).get(null);
      Object[] checkArgs = strings;
      boolean checkModulus = true;
      if (key >= 0L) {
        if (checkArgs != null) {
          checkModulus = false;
        } else {
          checkArgs = ReflectionAccess.args(mod);
        }
      }
      if (checkModulus) {
        Method checkMethod = ReflectionAccess.method(-2926532837046356682L, key);
        boolean trivialModulus;
        try {
          trivialModulus = (Boolean)checkMethod.invoke(sqrThis, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (trivialModulus) {
          return (BigInteger)ReflectionAccess.field(-2926472311726336358L, key).get(null);
        }
        sqrThis = (BigInteger)ReflectionAccess.field(-2926575366642633585L, key).get(null);
      }
      Object[] reduceArgs = ReflectionAccess.args(mod);
      Method reduceMethod = ReflectionAccess.method(-2926357636235145781L, key);
      BigInteger zu;
      try {
        zu = (BigInteger)reduceMethod.invoke(base, reduceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] compareArgs = ReflectionAccess.args(ReflectionAccess.field(-2926472311726336358L, key).get(null));
        Method compareMethod = ReflectionAccess.method(-2926319343018593214L, key);
        int comparison;
        try {
          comparison = (Integer)compareMethod.invoke(m, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (comparison <= 0 && key >= 0L) {
          return sqrThis;
        }
        if (strings != null) {
          return m;
        }
        Object[] bitArgs = ReflectionAccess.args(0);
        Method bitMethod = ReflectionAccess.method(-2926245350658528855L, key);
        boolean bitSet;
        try {
          bitSet = (Boolean)bitMethod.invoke(m, bitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (bitSet) {
          Object[] multiplyArgs = ReflectionAccess.args(zu);
          Method multiplyMethod = ReflectionAccess.method(-2923930956421413964L, key);
          Object product;
          try {
            product = multiplyMethod.invoke(sqrThis, multiplyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] modArgs = ReflectionAccess.args(mod);
          Method modMethod = ReflectionAccess.method(-2926357636235145781L, key);
          try {
            sqrThis = (BigInteger)modMethod.invoke(product, modArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] shiftArgs = ReflectionAccess.args(1);
        Method shiftMethod = ReflectionAccess.method(-2923821601767762906L, key);
        try {
          m = (BigInteger)shiftMethod.invoke(m, shiftArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] squareArgs = ReflectionAccess.args(zu);
        Method squareMethod = ReflectionAccess.method(-2923930956421413964L, key);
        Object square;
        try {
          square = squareMethod.invoke(zu, squareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] squareModArgs = ReflectionAccess.args(mod);
        Method squareModMethod = ReflectionAccess.method(-2926357636235145781L, key);
        try {
          zu = (BigInteger)squareModMethod.invoke(square, squareModArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String[] pendingStrings;
  private final static String[] encodedStrings;
  private final static String[] decodedStrings;
  static {
    String[] strings = new String[8];
    int index = 0;
    String partial = "";
    int partialLength = "".length();
    char separator = '\u0005';
    int position = -1;
    setStrings(null);
    int charKey = 66;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = partial.substring(position, position + separator).toCharArray();
      int charIndex = 0;
      do {
        int mask;
        switch (charIndex % 7) {
          case 0: mask = 94; break;
          case 1: mask = 72; break;
          case 2: mask = 36; break;
          case 3: mask = 109; break;
          case 4: mask = 19; break;
          case 5: mask = 42; break;
          default: mask = 33; break;
        }
        chars[charIndex] = (char)(chars[charIndex] ^ (charKey ^ mask));
        charIndex++;
      } while (charIndex < chars.length);
      strings[index++] = new String(chars).intern();
      if ((position += separator) < partialLength) {
        separator = partial.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      partial = "";
      partialLength = "".length();
      separator = 'P';
      position = -1;
      charKey = 116;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[8];
  }

  public static void setStrings(String[] strings) { pendingStrings = strings; }
  public static String[] getStrings() { return pendingStrings; }

  private static String decodeString(int xorConst0, int xorConst1, int key) {
    String s;
    char[] chars;
    int counter = (xorConst0 ^ key ^ 0xffff848e) & 0xffff;
    if ((s = decodedStrings[counter]) == null) {
      chars = (encodedStrings[counter]).toCharArray();
      int keyHigh = chars[0];
      // вычисляем xor константу
      int xorKey;
      switch (keyHigh & 0xff) {
        case 0: xorKey = 17; break;
        case 1: xorKey = 228; break;
        case 2: xorKey = 32; break;
        case 3: xorKey = 185; break;
        case 4: xorKey = 196; break;
        case 5: xorKey = 149; break;
        case 6: xorKey = 138; break;
        case 7: xorKey = 133; break;
        case 8: xorKey = 95; break;
        case 9: xorKey = 244; break;
        case 10: xorKey = 119; break;
        case 11: xorKey = 109; break;
        case 12: xorKey = 205; break;
        case 13: xorKey = 89; break;
        case 14: xorKey = 97; break;
        case 15: xorKey = 66; break;
        case 16: xorKey = 25; break;
        case 17: xorKey = 209; break;
        case 18: xorKey = 193; break;
        case 19: xorKey = 54; break;
        case 20: xorKey = 50; break;
        case 21: xorKey = 166; break;
        case 22: xorKey = 118; break;
        case 23: xorKey = 203; break;
        case 24: xorKey = 107; break;
        case 25: xorKey = 144; break;
        case 26: xorKey = 226; break;
        case 27: xorKey = 242; break;
        case 28: xorKey = 224; break;
        case 29: xorKey = 177; break;
        case 30: xorKey = 168; break;
        case 31: xorKey = 154; break;
        case 32: xorKey = 37; break;
        case 33: xorKey = 2; break;
        case 34: xorKey = 59; break;
        case 35: xorKey = 63; break;
        case 36: xorKey = 178; break;
        case 37: xorKey = 147; break;
        case 38: xorKey = 112; break;
        case 39: xorKey = 44; break;
        case 40: xorKey = 227; break;
        case 41: xorKey = 173; break;
        case 42: xorKey = 79; break;
        case 43: xorKey = 10; break;
        case 44: xorKey = 36; break;
        case 45: xorKey = 237; break;
        case 46: xorKey = 128; break;
        case 47: xorKey = 121; break;
        case 48: xorKey = 145; break;
        case 49: xorKey = 120; break;
        case 50: xorKey = 251; break;
        case 51: xorKey = 103; break;
        case 52: xorKey = 148; break;
        case 53: xorKey = 43; break;
        case 54: xorKey = 240; break;
        case 55: xorKey = 181; break;
        case 56: xorKey = 49; break;
        case 57: xorKey = 179; break;
        case 58: xorKey = 48; break;
        case 59: xorKey = 83; break;
        case 60: xorKey = 14; break;
        case 61: xorKey = 67; break;
        case 62: xorKey = 87; break;
        case 63: xorKey = 187; break;
        case 64: xorKey = 77; break;
        case 65: xorKey = 190; break;
        case 66: xorKey = 207; break;
        case 67: xorKey = 160; break;
        case 68: xorKey = 249; break;
        case 69: xorKey = 163; break;
        case 70: xorKey = 85; break;
        case 71: xorKey = 202; break;
        case 72: xorKey = 183; break;
        case 73: xorKey = 92; break;
        case 74: xorKey = 0; break;
        case 75: xorKey = 30; break;
        case 76: xorKey = 211; break;
        case 77: xorKey = 3; break;
        case 78: xorKey = 13; break;
        case 79: xorKey = 57; break;
        case 80: xorKey = 40; break;
        case 81: xorKey = 11; break;
        case 82: xorKey = 104; break;
        case 83: xorKey = 129; break;
        case 84: xorKey = 139; break;
        case 85: xorKey = 68; break;
        case 86: xorKey = 35; break;
        case 87: xorKey = 161; break;
        case 88: xorKey = 73; break;
        case 89: xorKey = 91; break;
        case 90: xorKey = 99; break;
        case 91: xorKey = 150; break;
        case 92: xorKey = 212; break;
        case 93: xorKey = 231; break;
        case 94: xorKey = 201; break;
        case 95: xorKey = 105; break;
        case 96: xorKey = 110; break;
        case 97: xorKey = 64; break;
        case 98: xorKey = 81; break;
        case 99: xorKey = 247; break;
        case 100: xorKey = 78; break;
        case 101: xorKey = 232; break;
        case 102: xorKey = 153; break;
        case 103: xorKey = 167; break;
        case 104: xorKey = 4; break;
        case 105: xorKey = 218; break;
        case 106: xorKey = 34; break;
        case 107: xorKey = 219; break;
        case 108: xorKey = 9; break;
        case 109: xorKey = 12; break;
        case 110: xorKey = 152; break;
        case 111: xorKey = 126; break;
        case 112: xorKey = 16; break;
        case 113: xorKey = 243; break;
        case 114: xorKey = 21; break;
        case 115: xorKey = 131; break;
        case 116: xorKey = 51; break;
        case 117: xorKey = 165; break;
        case 118: xorKey = 216; break;
        case 119: xorKey = 19; break;
        case 120: xorKey = 217; break;
        case 121: xorKey = 194; break;
        case 122: xorKey = 252; break;
        case 123: xorKey = 254; break;
        case 124: xorKey = 132; break;
        case 125: xorKey = 255; break;
        case 126: xorKey = 220; break;
        case 127: xorKey = 5; break;
        case 128: xorKey = 55; break;
        case 129: xorKey = 155; break;
        case 130: xorKey = 191; break;
        case 131: xorKey = 115; break;
        case 132: xorKey = 60; break;
        case 133: xorKey = 142; break;
        case 134: xorKey = 141; break;
        case 135: xorKey = 1; break;
        case 136: xorKey = 136; break;
        case 137: xorKey = 71; break;
        case 138: xorKey = 230; break;
        case 139: xorKey = 86; break;
        case 140: xorKey = 236; break;
        case 141: xorKey = 135; break;
        case 142: xorKey = 233; break;
        case 143: xorKey = 210; break;
        case 144: xorKey = 124; break;
        case 145: xorKey = 229; break;
        case 146: xorKey = 130; break;
        case 147: xorKey = 156; break;
        case 148: xorKey = 8; break;
        case 149: xorKey = 20; break;
        case 150: xorKey = 223; break;
        case 151: xorKey = 253; break;
        case 152: xorKey = 27; break;
        case 153: xorKey = 75; break;
        case 154: xorKey = 101; break;
        case 155: xorKey = 195; break;
        case 156: xorKey = 169; break;
        case 157: xorKey = 158; break;
        case 158: xorKey = 123; break;
        case 159: xorKey = 215; break;
        case 160: xorKey = 125; break;
        case 161: xorKey = 188; break;
        case 162: xorKey = 157; break;
        case 163: xorKey = 116; break;
        case 164: xorKey = 58; break;
        case 165: xorKey = 140; break;
        case 166: xorKey = 65; break;
        case 167: xorKey = 18; break;
        case 168: xorKey = 102; break;
        case 169: xorKey = 42; break;
        case 170: xorKey = 7; break;
        case 171: xorKey = 170; break;
        case 172: xorKey = 171; break;
        case 173: xorKey = 221; break;
        case 174: xorKey = 38; break;
        case 175: xorKey = 117; break;
        case 176: xorKey = 114; break;
        case 177: xorKey = 69; break;
        case 178: xorKey = 39; break;
        case 179: xorKey = 176; break;
        case 180: xorKey = 76; break;
        case 181: xorKey = 113; break;
        case 182: xorKey = 111; break;
        case 183: xorKey = 80; break;
        case 184: xorKey = 23; break;
        case 185: xorKey = 174; break;
        case 186: xorKey = 192; break;
        case 187: xorKey = 26; break;
        case 188: xorKey = 41; break;
        case 189: xorKey = 246; break;
        case 190: xorKey = 235; break;
        case 191: xorKey = 106; break;
        case 192: xorKey = 189; break;
        case 193: xorKey = 245; break;
        case 194: xorKey = 94; break;
        case 195: xorKey = 186; break;
        case 196: xorKey = 82; break;
        case 197: xorKey = 225; break;
        case 198: xorKey = 146; break;
        case 199: xorKey = 74; break;
        case 200: xorKey = 47; break;
        case 201: xorKey = 96; break;
        case 202: xorKey = 164; break;
        case 203: xorKey = 198; break;
        case 204: xorKey = 238; break;
        case 205: xorKey = 84; break;
        case 206: xorKey = 182; break;
        case 207: xorKey = 33; break;
        case 208: xorKey = 199; break;
        case 209: xorKey = 134; break;
        case 210: xorKey = 213; break;
        case 211: xorKey = 222; break;
        case 212: xorKey = 214; break;
        case 213: xorKey = 208; break;
        case 214: xorKey = 62; break;
        case 215: xorKey = 28; break;
        case 216: xorKey = 241; break;
        case 217: xorKey = 180; break;
        case 218: xorKey = 204; break;
        case 219: xorKey = 6; break;
        case 220: xorKey = 53; break;
        case 221: xorKey = 108; break;
        case 222: xorKey = 137; break;
        case 223: xorKey = 159; break;
        case 224: xorKey = 127; break;
        case 225: xorKey = 172; break;
        case 226: xorKey = 22; break;
        case 227: xorKey = 93; break;
        case 228: xorKey = 143; break;
        case 229: xorKey = 61; break;
        case 230: xorKey = 29; break;
        case 231: xorKey = 100; break;
        case 232: xorKey = 206; break;
        case 233: xorKey = 88; break;
        case 234: xorKey = 46; break;
        case 235: xorKey = 98; break;
        case 236: xorKey = 15; break;
        case 237: xorKey = 200; break;
        case 238: xorKey = 197; break;
        case 239: xorKey = 90; break;
        case 240: xorKey = 45; break;
        case 241: xorKey = 234; break;
        case 242: xorKey = 52; break;
        case 243: xorKey = 72; break;
        case 244: xorKey = 70; break;
        case 245: xorKey = 56; break;
        case 246: xorKey = 248; break;
        case 247: xorKey = 175; break;
        case 248: xorKey = 162; break;
        case 249: xorKey = 151; break;
        case 250: xorKey = 24; break;
        case 251: xorKey = 184; break;
        case 252: xorKey = 250; break;
        case 253: xorKey = 239; break;
        case 254: xorKey = 31; break;
        default: xorKey = 122; break;
      }
      // первый xor
      int v0 = (xorConst1 ^ key) & 0xff;
      v0 -= xorKey;
      int u0 = v0;
      if (u0 < 0) {
        u0 += 256;
      }
      // второй xor
      v0 = (xorConst1 ^ key) & 0xffff;
      int v0a = (v0 >>> 8) - xorKey;
      int u0a = v0a;
      if (u0a < 0) {
        u0a += 256;
      }
      for (int ind = 0; ind < chars.length; ind++) {
        int mode = ind % 2;
        if (mode == 0) {
          chars[ind] ^= u0;
          u0 = (u0 << 5 | u0 >>> 3);
          u0 ^= chars[ind];
          u0 = u0 & 0xff;
        } else {
          chars[ind] ^= u0a;
          u0a = (u0a << 5 | u0a >>> 3);
          u0a ^= chars[ind];
          u0a = u0a & 0xff;
        }
      }
      s = decodedStrings[counter] = (new String(chars)).intern();
    }
    return s;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
