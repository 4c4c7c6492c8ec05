#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR (all scopes, transitive) to <build>/aars/<groupId>.<artifactId>.aar.
#   1. unzip each AAR; its classes.jar (and libs/*.jar) -> <build>/classes,
#      which is on the compile classpath and the test classpath
#   2. aapt: app res + every AAR's res -> <build>/generated-sources/r/**/R.java
#      (one R per package: the app's and each AAR's, same ids) and the resource apk
#      <build>/resources.ap_ that Robolectric loads (see test_config.properties)
# Usage: aapt.sh <basedir> <build-dir>
set -euo pipefail
base=$1 out=$2
framework=/usr/share/android-framework-res/framework-res.apk  # Debian android-framework-res (API 29)

mkdir -p "$out/classes" "$out/generated-sources/r"
res=() pkgs=()
for file in "$out"/aars/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -q "$file" -d "$aar"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  # androidx core (for ContextCompat only): its resources clash with support 28's, so its classes alone
  if [[ $file == */androidx.core.core.aar ]]; then continue; fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res+=(-S "$aar/res"); fi
  # a library with a non-empty R.txt reads <its manifest package>.R at run time
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
  fi
done
# the app's code packages and the stub com.chad.library read R from their own package too
# (the manifest package is com.quaretra.jidong)
pkgs+=(com.garrilix.yundong com.tencent.tmsecure.ad com.cmcm.cmgame com.chad.library)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

# -S order = priority: the app's res first, then the libraries' (added by --auto-add-overlay)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"
