#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project root.
# Needs Debian's aapt, android-framework-res and unzip.
# In : target/aar-main.txt, target/aar-all.txt: ':'-separated .aar paths written by
#      maven-dependency-plugin:build-classpath (main = compile+runtime scope, all = + test),
#      in Maven's resolution order (a library before its dependencies, so it wins overlaps).
# Out: AAR classes unpacked into target/classes (test-only AARs: target/test-classes),
#      R.java for the app and each library package in target/generated-sources/r,
#      target/resources.ap_ (resources.arsc + compiled XML + assets) and Robolectric's
#      com/android/tools/test_config.properties in target/test-classes.
set -eu
PKG=com.garrilia.studio.apps.gps.personal.tracker
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=$(pwd)/target
X=$T/aar-exploded
R=$T/generated-sources/r
rm -rf "$X" "$T/merged-assets" "$R"
mkdir -p "$X" "$T/merged-assets" "$R" "$T/classes" "$T/test-classes/com/android/tools"

main=$(tr ':' '\n' < "$T/aar-main.txt")
res_args="-S src/main/res"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
i=0
for aar in $(tr ':' '\n' < "$T/aar-all.txt"); do
  i=$((i + 1))
  d=$X/$(printf '%03d' $i)-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if printf '%s\n' "$main" | grep -qxF "$aar"; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  [ -d "$d/res" ] || continue
  # aapt 1 rejects three aapt2-isms: <id name=".."/>, a format= on an android: attr
  # inside a declare-styleable, and @id/x used in a layout before the @+id/x that makes it
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' \
    -e 's/<attr name="android:\([^"]*\)" format="[^"]*"/<attr name="android:\1"/g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res_args="$res_args -S $d/res"
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# Debian's framework-res (API 29) has no "microphone" foregroundServiceType (API 30):
# aapt gets a copy without it; Robolectric reads the real manifest.
sed '/android:foregroundServiceType="microphone"/d' src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
# Later -S folders are overlays: the first definition of a resource wins.
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$T/AndroidManifest.xml" $res_args -A "$T/merged-assets" \
  -I "$FRAMEWORK" -J "$R" --output-text-symbols "$T" -F "$T/resources.ap_"

# An R class for each library package: the symbols of the library's R.txt with the app's
# final ids from target/R.txt (like aapt --extra-packages, which would copy all ~5400
# symbols into each of ~30 packages: 63 MB of R.java and twice the build time).
for d in "$X"/*; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] || continue
  mkdir -p "$R/$(echo "$p" | tr . /)"
  awk -v pkg="$p" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    ($2 " " $3) in id { f[$2] = f[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in f) printf "  public static final class %s {\n%s  }\n", t, f[t]
          print "}" }' "$T/R.txt" "$d/R.txt" > "$R/$(echo "$p" | tr . /)/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
