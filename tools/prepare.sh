#!/bin/bash
# Runs in generate-sources, after dependency:copy-dependencies has put every AAR into $1/aar-files/<artifactId>.aar ($1: the build dir, target)
# 1) AAR classes -> target/classes (androidx.test ones -> target/test-classes)
# 2) aapt: app res + all AAR res -> target/aapt/resources.ap_ + R.java for the app and each library package
# 3) Robolectric's com/android/tools/test_config.properties
# 4) gcc: src/main/cpp/*.c -> target/native/libnative-lib.so
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}; A=$T/aars; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aapt $T/native
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

RES_ARGS=(-S src/main/res); PKGS=()
rm -rf $A; mkdir -p $A; for f in $T/aar-files/*.aar; do unzip -qo "$f" -d $A/$(basename "$f" .aar); done
rm -rf $T/aapt/res; mkdir -p $T/aapt/res
for d in $A/*/; do
  n=$(basename "$d"); dest=$T/classes
  case $n in monitor|espresso-idling-resource) dest=$T/test-classes;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    cp -r "$d"res $T/aapt/res/$n
    RES_ARGS+=(-S $T/aapt/res/$n)
  fi
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
aapt dump resources $FW | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > $T/aapt/fw-attrs.txt
java tools/ResFix.java $T/aapt/fw-attrs.txt $T/aapt/res/*
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -I $FW \
  -J $T/generated-sources/r -F $T/aapt/resources.ap_
# Library R classes: <pkg>.R.<type> extends the app's R.<type>, so library code's getstatic on
# <pkg>/R$attr.x resolves to the app's (merged, non-final) field. Needs non-final nested classes.
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' $APP_R
TYPES=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' $APP_R)
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p $T/generated-sources/r/${pkg//.//}
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static class $t extends $APP_PKG.R.$t {}"; done; echo "}"; } > $T/generated-sources/r/${pkg//.//}/R.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_custom_package=$APP_PKG
P
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o $T/native/libnative-lib.so src/main/cpp/*.c
