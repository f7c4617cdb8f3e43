#!/usr/bin/env bash
# Unzips the AARs that Maven resolved, puts their classes into target/classes,
# and runs Debian's aapt over the app's res and the AARs' res: R.java for every
# package, plus target/resources.ap_ and the manifest for Robolectric.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
cd "$BASEDIR"
AAR_DIR="$TARGET/aar"
mkdir -p "$AAR_DIR" "$TARGET/classes" "$TARGET/generated-sources/aapt" "$TARGET/generated-test-resources/robolectric/com/android/tools"

# 1. unzip each AAR once; drop directories of AARs no longer resolved
for d in "$AAR_DIR"/*/; do
  [ -d "$d" ] || continue
  n=$(basename "$d")
  [ -f "$TARGET/aar-files/$n.aar" ] || rm -rf "$d"
done
for f in "$TARGET"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar)
  out="$AAR_DIR/$n"
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$f" -d "$out"
    # aapt v1 fixes: no format on android: attrs inside styleables; aapt2's <id name=".."/> shorthand
    if [ -d "$out/res" ]; then
      find "$out/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<attr (format="[^"]*" )?name="android:([A-Za-z]+)"( format="[^"]*")?/<attr name="android:\2"/g' \
        -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="\1"\/>/g'
    fi
    touch "$out/.done"
  fi
  for j in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$TARGET/classes" -x 'META-INF/*' 2>/dev/null || true
  done
done

# 2. manifest for aapt and Robolectric
MANIFEST="$TARGET/AndroidManifest.xml"
sed -e "s/\${applicationId}/$APP_PACKAGE/g" src/main/AndroidManifest.xml > "$MANIFEST"

# 3. aapt: app res first, the AARs' res as overlays
args=(-S src/main/res)
extra="${EXTRA_PACKAGES:-}"
for out in "$AAR_DIR"/*/; do
  [ -d "$out/res" ] && args+=(-S "$out/res")
  if [ -f "$out/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && extra="$extra:$p"
  fi
done
assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for out in "$AAR_DIR"/*/; do [ -d "$out/assets" ] && assets+=(-A "$out/assets"); done
extra=$(echo "$extra" | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$TARGET/generated-sources/aapt" -F "$TARGET/resources.ap_"

cat > "$TARGET/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
