#!/usr/bin/env bash
# Build step (run by the pom in generate-sources, from target/): unpacks the AARs that Maven copied to
# aar-files/, puts their classes on the class path (androidx.test's on the test class path only), and
# runs Debian's aapt over our res/ and theirs: it writes the resource APK that Robolectric loads and the
# R classes that the sources lack. The given R classes are not generated again.
# Usage: aapt.sh BASEDIR R_OUT EXTRA_PACKAGES
set -euo pipefail
base=$1 rout=$2 extra=$3
rm -rf aar "$rout"; mkdir -p aar classes test-classes "$rout"
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "aar/$n"; unzip -qo "$f" -d "aar/$n"
done
for d in aar/*; do
  case $d in aar/*.monitor-*|aar/*.espresso-*) out=test-classes;; *) out=classes;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
done
res=()
for d in aar/*/res; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A "$base/src/main/assets" \
  -J "$rout" -F resources.ap_ --custom-package com.zaltatro.fanxing --extra-packages "$extra"
