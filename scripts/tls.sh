#!/bin/sh
# Makes the replacement server's TLS key (target/stubs-tls.jks) for every host name of stubs/hosts,
# and a trust store (target/stubs-trust.jks) holding its certificate, which the test JVM trusts.
set -e
T=target
[ -f $T/stubs-trust.jks ] && [ $T/stubs-trust.jks -nt stubs/hosts ] && exit 0
mkdir -p $T; rm -f $T/stubs-tls.jks $T/stubs-trust.jks $T/stubs.cer
SAN=$(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) printf "dns:%s,", $i}' stubs/hosts | sed 's/,$//')
keytool -genkeypair -noprompt -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
  -ext "SAN=$SAN" -keystore $T/stubs-tls.jks -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -noprompt -alias stubs -keystore $T/stubs-tls.jks -storepass changeit -file $T/stubs.cer >/dev/null 2>&1
keytool -importcert -noprompt -alias stubs -file $T/stubs.cer -keystore $T/stubs-trust.jks -storetype PKCS12 \
  -storepass changeit >/dev/null 2>&1
