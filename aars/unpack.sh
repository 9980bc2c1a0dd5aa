#!/bin/bash
# Unpacks each AAR that Maven copied to target/aar-files: its manifest and res/ to target/aars/NAME
# (for ../aapt.sh), the classes of its classes.jar into target/classes (this module's jar).
set -e
cd target
for f in aar-files/*.aar; do
  d=aars/$(basename "$f" .aar)
  rm -rf "$d" && mkdir -p "$d"
  unzip -q -o "$f" AndroidManifest.xml 'res/*' classes.jar -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d classes || true
done
exit 0
