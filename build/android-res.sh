#!/bin/bash
# Runs in generate-sources (called by exec-maven-plugin). Needs: target/aar-files/*.aar (from
# maven-dependency-plugin:copy-dependencies), Debian's aapt and android-framework-res.
# 1. copies every AAR's classes.jar (+ libs/*.jar) contents into target/classes (so javac + surefire see them)
# 2. runs aapt over src/main/res + every AAR's res/ -> R.java for the app and every library package, resources.ap_
# 3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
T=$BASE/target
AAR=$T/aar
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. unpack the AARs copied by maven-dependency-plugin:copy-dependencies into target/aar/<name>/
mkdir -p "$AAR"
for f in "$T"/aar-files/*.aar; do
  d=$AAR/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # aapt (v1) cannot read two aapt2-only forms found in newer AARs' values*.xml:
    #   <id name="x"/>                      -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/> (re-declaring a framework attr's format) -> <attr name="android:alpha"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      #   layouts referring to an id that is only declared (@+id) further down the file: aapt2 accepts,
      #   aapt errors "No resource found" -> make every attribute reference @+id/ (declaring an id twice is harmless)
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
done

# 1. library classes
mkdir -p "$T/classes"
stamp=$T/aar/.classes-unpacked
if [ ! -f "$stamp" ] || [ -n "$(find "$AAR" -name classes.jar -newer "$stamp" | head -1)" ]; then
  for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  touch "$stamp"
fi

# 2. aapt
res_args=(); pkgs=()
for d in "$AAR"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/resources.ap_"

# 3. Robolectric build-system properties (read from the test classpath)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
