#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR's classes.jar into target/classes,
# unpacks the PullToRefresh apklib (its src/ is a source root in the pom), runs Debian's aapt over
# src/main/res and the libraries' res to make R and target/resources.ap_, moves the feature's
# resources to package id 0x40 (the ids that StyleableIds, CartResourceIds and CartCouponAdapter
# name), and writes the test_config.properties that tells Robolectric where the manifest and apk are.
set -euo pipefail
T=target; D=$T/deps
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/apklib $T/generated-sources/r
mkdir -p $T/classes $T/aar $T/apklib $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.weltetia.common
add_lib() { # $1: unpacked folder with AndroidManifest.xml and maybe res/
  [ -n "$(ls -A "$1/res" 2>/dev/null)" ] && res+=(-S "$1/res")
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1)
}
for a in $D/*.aar; do
  o=$T/aar/$(basename "$a" .aar)
  mkdir -p "$o" && unzip -qo "$a" -d "$o"
  [ -f "$o/classes.jar" ] && unzip -qo "$o/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1 || true
  add_lib "$o"
done
unzip -qo $D/library-*.apklib -d $T/apklib
add_lib $T/apklib
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I $FW \
  -J $T/generated-sources/r --extra-packages "$pkgs" --output-text-symbols $T -F $T/resources.ap_
python3 build/renumber_package.py $T/resources.ap_ $T/R.txt com.weltetia.global.bundles.cart.feature
find $T/generated-sources/r -name R.java -exec sed -i -E 's/0x7f([0-9a-f]{6})/0x40\1/g' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.weltetia.global.bundles.cart.feature
PROPS
