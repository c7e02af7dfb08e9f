#!/bin/sh
# usage: android-prepare.sh <basedir> <builddir>   (run by exec-maven-plugin in generate-sources)
#  1. unzip each AAR copied by maven-dependency-plugin into target/aar/{main,test}/<group.artifact-version>/
#  2. extract its classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test)
#  3. aapt package: R.java for the app + every AAR package, and target/resources.ap_ for Robolectric
set -eu
BASE=$1; OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unpack() { # scope classes-dir
  mkdir -p "$OUT/aar/$1" "$2"
  for aar in "$OUT/aar-files/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$OUT/aar/$1/$(basename "$aar" .aar)"
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
      done
      touch "$d/.unpacked"
    fi
  done
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
set -- -S "$BASE/src/main/res"
PKGS=""
for m in $(ls "$OUT"/aar/main/*/AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then set -- "$@" -S "$d/res"; fi
  [ -n "$pkg" ] && PKGS="${PKGS:+$PKGS:}$pkg"
done
# the app's own files in com.hyphenate.easeui use an R of that package
PKGS="$PKGS:com.hyphenate.easeui"
exec aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -A "$BASE/src/main/assets" "$@" \
  -I "$FW" -J "$GEN" -F "$OUT/resources.ap_" \
  --extra-packages "$PKGS"
