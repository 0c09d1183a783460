/*
 * Checks a serialized X.509 certificate against a set of trusted root certificates and returns a
 * Guard holding that certificate and the path built for it, or throws TokenException. validate
 * parses everything with one CertificateFactory and turns each root into a TrustAnchor. It puts
 * the target and the extra certificates passed as crl into a collection store, then runs a
 * BouncyCastle PKIX path builder and validator through adapter classes that share a static
 * provider. After the path is validated it may require a CA certificate with an expected common
 * name, and it then tests the collected certificates against the parsed revocation lists. Most
 * calls go through Reflection2 by numeric id and key, and the value of Guard.flag() chooses
 * between the full checks and shortened paths.
 */
package com.jetbrains.codeWithMe.certs;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import com.intellij.platform.split.connection.net.ConnectionCounter;
import com.jetbrains.codeWithMe.model.Reflection2;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * The instance fields are final and set once in the constructor; validate reads them back through
 * Reflection2 rather than by name.
 */
public class CertChainValidator {
  private static final String certTypeName;
  private static final String storeTypeName;
  private static final String banner;
  /**
   * This is the only static field the initializer gives a non-null object; validate reads a static
   * field through Reflection2 and casts it to BouncyCastleProvider for each adapter.
   */
  private static final BouncyCastleProvider provider;
  private static final String[] stringCache;

  // what validate reads from this: the trusted roots, the revocation lists, and whether the chain's CA must carry the expected name
  private final Collection<byte[]> roots;
  private final byte[] revocationLists;
  private final boolean checkCommonName;

  /**
   * Stores the references without copying them, so later changes to the caller's collection or
   * array are seen by validate.
   */
  public CertChainValidator(Collection<byte[]> roots, byte[] revocationLists, boolean checkCommonName) {
    this.roots = roots;
    this.revocationLists = revocationLists;
    this.checkCommonName = checkCommonName;
  }

  static {
    // the string table of this class is emptied: nothing fills the cache or the names
    stringCache = new String[0];
    certTypeName = null;
    storeTypeName = null;
    banner = null;
    provider = new BouncyCastleProvider();
  }

  /**
   * Only id and key choose the slot: their XOR is masked to the low 16 bits, giving an index from
   * 0 to 65535, and seed is never read.
   */
  private static String decode(int id, int seed, int key) {
    return stringCache[(id ^ key) & 0xffff];
  }

  /**
   * Returns its argument unchanged so that call sites can be written as throw passThrough(...).
   */
  private static TokenException passThrough(TokenException e) {
    return e;
  }

  @NotNull
  public final Guard validate(final byte[] serialized, final Collection<byte[]> crl, final boolean allowSelfSigned) throws TokenException {
    // The same key goes to every Reflection2 lookup, and its low 32 bits (the int cast) go to
    // every decode call.
    long key = 134455776483720L;
    // a zero flag takes the shortened paths below
    int flag = Guard.flag();
    try {
      // This one factory parses the revocation data, the target, every root and every extra
      // certificate below.
      CertificateFactory certificateFactory = (CertificateFactory) Reflection2.method(-7284390339130966195L, key).invoke(null, Reflection2.args(decode(-1825280820 - 3367, -1825280820 - 16821, (int) key)));
      // The bytes come from a byte-array field of this instance; the resulting collection is
      // iterated as CRL objects in the revocation step at the end.
      Collection bases = (Collection) Reflection2.method(-7284188472419113084L, key).invoke(certificateFactory, Reflection2.args(new ByteArrayInputStream((byte[]) Reflection2.field(-7149141861133393800L, key).get(this))));
      // A parse failure here arrives as InvocationTargetException and is rewrapped as
      // TokenException by the catch clauses.
      X509Certificate value = (X509Certificate) Reflection2.method(-7284226647856209862L, key).invoke(certificateFactory, Reflection2.args(new ByteArrayInputStream(serialized)));
      Set<X509Certificate> roots = new HashSet<>();
      // Each root encoding becomes an X509Certificate in a HashSet, so equal certificates collapse
      // into one anchor; on a zero flag only the first is parsed and ConnectionCounter goes up by
      // one.
      for (byte[] rootCertificateData : (Collection<byte[]>) Reflection2.field(-7148910974950989581L, key).get(this)) {
        roots.add((X509Certificate) Reflection2.method(-7284226647856209862L, key).invoke(certificateFactory, Reflection2.args(new ByteArrayInputStream(rootCertificateData))));
        if (flag == 0) {
          ConnectionCounter.setCount(ConnectionCounter.getCount() + 1);
          break;
        }
      }
      // The selector, filled on the next line, restricts the builder to paths that end in the
      // target certificate.
      X509CertSelector target = new X509CertSelector();
      Reflection2.method(-7284071607139219999L, key).invoke(target, Reflection2.args(value));
      // Each root becomes a TrustAnchor with no name constraints; an empty root set makes this
      // constructor throw, which the final catch wraps into TokenException.
      PKIXBuilderParameters params = new PKIXBuilderParameters(
        roots.stream().map(it -> new TrustAnchor(it, null)).collect(Collectors.toSet()), target);
      // revocation is checked against the bundled CRLs at the end
      Reflection2.method(-7284123547104290416L, key).invoke(params, Reflection2.args(false));

      boolean onlyTarget;
      // With a nonzero flag and allowSelfSigned false, the date checks on the certificate are
      // skipped and the store holds only the target whenever crl is empty.
      if (flag != 0 && !allowSelfSigned) {
        // validate as of the certificate's start date instead of now
        Object notBefore = Reflection2.method(-7283926926946490374L, key).invoke(value, Reflection2.noArgs());
        Reflection2.method(-7283966931668421115L, key).invoke(params, Reflection2.args(notBefore));
        onlyTarget = crl.isEmpty();
      } else {
        // Here the current time is compared with the two certificate dates: a time before the
        // start throws, and a time equal to or after the end also throws, since before() is false
        // when both are equal.
        Date validationTime = new Date();
        Date notBefore = (Date) Reflection2.method(-7283926926946490374L, key).invoke(value, Reflection2.noArgs());
        if (flag == 0) {
          onlyTarget = notBefore.before((Date) Reflection2.method(-7347380706485775396L, key).invoke(value, Reflection2.noArgs()));
        } else {
          if (notBefore != null && validationTime.before((Date) Reflection2.method(-7283926926946490374L, key).invoke(value, Reflection2.noArgs()))) {
            throw passThrough(new TokenException(decode(-1825280820 - 3368, -1825280820 - 10807, (int) key)));
          }
          Date notAfter = (Date) Reflection2.method(-7347380706485775396L, key).invoke(value, Reflection2.noArgs());
          if (notAfter != null && !validationTime.before((Date) Reflection2.method(-7347380706485775396L, key).invoke(value, Reflection2.noArgs()))) {
            throw passThrough(new TokenException(decode(-1825280820 - 3361, 1825280820 + 14659, (int) key)));
          }
          onlyTarget = crl.isEmpty();
        }
      }

      Set<Certificate> certificates;
      if (onlyTarget && flag != 0) {
        certificates = Collections.singleton(value);
      } else {
        certificates = new HashSet<>();
        certificates.add(value);
        // Each entry is parsed as a certificate, and any entry equal to a root is left out so it
        // is not offered to the builder a second time; on a zero flag the loop stops after the
        // first entry without adding it.
        for (byte[] crlData : crl) {
          Certificate certificate = (Certificate) Reflection2.method(-7284226647856209862L, key).invoke(certificateFactory, Reflection2.args(new ByteArrayInputStream(crlData)));
          boolean trusted = roots.contains(certificate);
          if (flag != 0 && !trusted) {
            certificates.add(certificate);
          }
          if (flag == 0) {
            break;
          }
        }
      }

      // The store wraps the collected set, and the next call installs it on params so that the
      // builder can search it for intermediate certificates.
      CollectionCertStoreParameters parameters = new CollectionCertStoreParameters(certificates);
      Reflection2.method(-7283766330512154503L, key).invoke(params, Reflection2.args(new CertStoreAdapter(this, new CertStoreCollectionSpi(parameters),
                     (BouncyCastleProvider) Reflection2.field(-7148993578589677886L, key).get(null),
                     decode(-1825280820 - 3362, 1825280820 + 9069, (int) key), parameters)));
      CertPathBuilderAdapter builder = new CertPathBuilderAdapter(this, new PKIXCertPathBuilderSpi(),
                                                           (BouncyCastleProvider) Reflection2.field(-7148993578589677886L, key).get(null),
                                                           decode(-1825280820 - 3363, -1825280820 - -2486, (int) key));
      CertPathValidatorAdapter validator = new CertPathValidatorAdapter(this, new PKIXCertPathValidatorSpi(),
                                                               (BouncyCastleProvider) Reflection2.field(-7148993578589677886L, key).get(null),
                                                               decode(-1825280820 - 3364, 1825280820 - 2512, (int) key));
      // The builder result gives the path, which is validated with the same params; a null path or
      // a null validation result throws TokenException, and builder or validator failures are
      // wrapped by the catch clauses.
      Object certPathBuilderResult = Reflection2.method(-7283865691241322242L, key).invoke(builder, Reflection2.args(params));
      CertPath chain = (CertPath) Reflection2.method(-7283635037363474717L, key).invoke(certPathBuilderResult, Reflection2.noArgs());
      CertPathValidatorResult certPathValidatorResult = chain == null ? null : (CertPathValidatorResult) Reflection2.method(-7283691885813250057L, key).invoke(validator, Reflection2.args(chain, params));
      if (certPathValidatorResult == null) {
        throw passThrough(new TokenException(decode(-1825280820 - 3357, -1825280820 - 24856, (int) key)));
      }

      boolean hasFilter = Reflection2.field(-7148827797068537948L, key).getBoolean(this);
      if (flag == 0 || hasFilter) {
        // the chain must hold a CA certificate with the expected common name
        boolean caValid = flag == 0 && hasFilter;
        for (Certificate certificate : (List<Certificate>) Reflection2.method(-7283454135143003616L, key).invoke(chain, Reflection2.noArgs())) {
          if (flag != 0 && !(certificate instanceof X509Certificate)) {
            continue;
          }
          X509Certificate candidate = (X509Certificate) certificate;
          boolean[] keyUsage = (boolean[]) Reflection2.method(-7347241402721626649L, key).invoke(candidate, Reflection2.noArgs());
          // A null key-usage array counts as unable to sign on a nonzero flag instead of causing a
          // NullPointerException.
          boolean canSignCertificates = flag == 0 ? keyUsage[5] : keyUsage != null && keyUsage[5];
          int basicConstraints = (Integer) Reflection2.method(-7347288946040443255L, key).invoke(candidate, Reflection2.noArgs());
          if (flag != 0 && !canSignCertificates) {
            continue;
          }
          if (flag == 0 || basicConstraints >= 0) {
            X500Principal principal = (X500Principal) Reflection2.method(-7308249743264448718L, key).invoke(candidate, Reflection2.noArgs());
            Object encodedName = Reflection2.method(-7347092214288381707L, key).invoke(null, Reflection2.args(principal.getEncoded()));
            X500Name name = (X500Name) Reflection2.method(-7308177641663847602L, key).invoke(null, Reflection2.args(encodedName));
            RDN[] rdns = (RDN[]) Reflection2.method(-7347197229139565994L, key).invoke(name, Reflection2.args(BCStyle.CN));
            for (RDN rdn : rdns) {
              AttributeTypeAndValue[] attributes = (AttributeTypeAndValue[]) Reflection2.method(-7346983327183631591L, key).invoke(rdn, Reflection2.noArgs());
              if (flag == 0) {
                break;
              }
              for (AttributeTypeAndValue attribute : attributes) {
                ASN1Encodable attrValue = (ASN1Encodable) Reflection2.method(-7347048908242411747L, key).invoke(attribute, Reflection2.noArgs());
                if (attrValue instanceof ASN1String
                    && decode(-1825280820 - 3358, -1825280820 - 6731, (int) key).equals(Reflection2.method(-7346836874000924919L, key).invoke(attrValue, Reflection2.noArgs()))) {
                  caValid = true;
                }
              }
            }
          }
          if (flag == 0) {
            break;
          }
        }
        if (!caValid) {
          throw passThrough(new TokenException(decode(-1825280820 - 3359, 1825280820 + 4132, (int) key)));
        }
      }

      // On a nonzero flag every CRL is checked against every collected certificate (the target
      // plus the extra ones kept, but no roots); for example, two CRLs and three certificates give
      // up to six checks, and the first hit throws.
      Iterator<CRL> crlIterator = ((Collection<CRL>) bases).iterator();
      if (flag == 0) {
        // only the first certificate is looked up, moving on while it is revoked
        boolean revoked = crlIterator.hasNext();
        while (revoked) {
          CRL r = crlIterator.next();
          revoked = (Boolean) Reflection2.method(-7283551558279251735L, key).invoke(r, Reflection2.args(certificates.iterator().next()));
        }
      } else {
        while (crlIterator.hasNext()) {
          CRL r = crlIterator.next();
          for (Certificate v : certificates) {
            if ((Boolean) Reflection2.method(-7283551558279251735L, key).invoke(r, Reflection2.args(v))) {
              throw passThrough(new TokenException(decode(-1825280820 - 3360, -1825280820 - -994, (int) key)));
            }
          }
        }
      }
      // The returned Guard pairs the parsed target certificate with the validated path.
      return new Guard(value, chain);
    } catch (TokenException y) {
      // A TokenException thrown directly keeps its message, while one raised inside a reflectively
      // invoked method is unwrapped below so the caller sees the same type.
      throw (y);
    } catch (InvocationTargetException y) {
      Throwable target = y.getTargetException();
      if (target instanceof TokenException) {
        throw (TokenException) target;
      }
      // Other failures get a prefix message joined to the cause's own message, and the cause is
      // kept for its stack trace.
      throw new TokenException(decode(-1825280820 - 3353, -1825280820 - 15318, (int) key) + target.getMessage(), target);
    } catch (Throwable y) {
      throw new TokenException(decode(-1825280820 - 3353, -1825280820 - 15318, (int) key) + y.getMessage(), y);
    }
  }

}
