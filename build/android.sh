#!/usr/bin/env bash
# Run by the pom in generate-sources: puts the unpacked AARs' classes on the class path
# (target/classes), makes R for the app and for each AAR package with Debian's aapt, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for f in $t/aar/*.aar; do
  a=${f%.aar}
  [ -d "$a" ] || unzip -qo "$f" -d "$a"
  [ -f "$a/classes.jar" ] && (cd $t/classes && unzip -qo "../../$a/classes.jar")
  [ -d "$a/res" ] && res+=(-S "$a/res")
  if [ -s "$a/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
rm -rf $t/classes/META-INF
root=$(pwd)
{
  echo "android_resource_apk=$root/$t/resources.ap_"
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.norsanex.miaokanvideo"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$root/src/main/assets"; fi
} > $t/test-classes/com/android/tools/test_config.properties
