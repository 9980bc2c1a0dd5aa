#!/bin/bash
# Makes R.java for the app (with com.velvara.velvara2 and com.velvara.core) and for each unpacked AAR,
# and packages the resources for Robolectric. $1: the build directory.
set -e
out=$1
res=()
pkgs=com.velvara.velvara2:com.velvara.core
for d in aars/target/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs=$pkgs:$pkg
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
