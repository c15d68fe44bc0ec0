#!/bin/sh
# Makes com.torlano.shequbao.R (with the R of every library AAR that ships resources) and
# target/resources.ap_ from src/main/res, src/main/assets, src/main/AndroidManifest.xml and the AARs'
# res folders.
set -e
T=target
mkdir -p $T/generated-sources/r $T/aar-res
S=""; P=""
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  unzip -l "$a" | grep -q ' res/' || continue
  rm -rf "$T/aar-res/$n"; unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$T/aar-res/$n"
  p=$(tr '\n' ' ' < "$T/aar-res/$n/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  S="$S -S $T/aar-res/$n/res"; P="$P:$p"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk ${P:+--extra-packages ${P#:}} \
  -J $T/generated-sources/r -F $T/resources.ap_
