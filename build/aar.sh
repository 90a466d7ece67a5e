#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes),
# then runs Debian's aapt over the app's and the AARs' resources: R (app and libraries)
# into target/generated-sources/r and the resource table into target/resources.ap_,
# and tells Robolectric where both are (com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-unpacked
RES=()
PKGS=()
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    done
    touch "$d"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res"); PKGS+=("$pkg")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  ${EXTRA:+--extra-packages $EXTRA} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $T)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lorvevia.aijia
PROPS
