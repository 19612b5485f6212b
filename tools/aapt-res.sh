#!/bin/bash
# Merges app res with every unpacked AAR's res and runs Debian's aapt (v1).
# Usage: tools/aapt-res.sh <basedir> <app-package>
set -euo pipefail
base="$1"; pkg="$2"
aars="$base/target/aars"
gen="$base/target/generated-sources/r"
out="$base/target/resources"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$gen" && mkdir -p "$gen" "$out"
args=(-S "$base/src/main/res")      # app res first: the first -S wins on duplicates
extra=()
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "${d}res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
extrapk=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  "${args[@]}" \
  -J "$gen" --extra-packages "$extrapk" \
  -F "$out/resources.ap_"
# The app keeps its own Manifest.java (the permission class aapt writes): compile no generated copy.
rm -f "$gen/${pkg//.//}/Manifest.java"
# Robolectric looks for com/android/tools/test_config.properties on the test classpath.
mkdir -p "$base/target/test-classes/com/android/tools"
cat > "$base/target/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
EOP
echo "aapt ok: extra packages $extrapk"
