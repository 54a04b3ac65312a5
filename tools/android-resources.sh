#!/usr/bin/env bash
# Unpacks the app's AARs, puts their classes on javac's class path (target/classes), makes R for
# the app and every library package with Debian's aapt, and writes the resource package and the
# config that Robolectric loads. Called by Maven in generate-sources: tools/android-resources.sh BASEDIR TARGET
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"

unpack() { # unpack AARS_DIR OUT_DIR CLASSES_DIR
  find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
    rel=${aar#"$1"/}
    dir="$2/${rel%.aar}"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$3" && jar xf "$j")
      done
    fi
    echo "$dir"
  done
}
unpack "$target/aars/main" "$target/aars-unpacked/main" "$target/classes" > "$target/aars-main.txt"
unpack "$target/aars/test" "$target/aars-unpacked/test" "$target/test-classes" > /dev/null
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

res=(); pkgs=()
while read -r dir; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done < "$target/aars-main.txt"
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res[@]}" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorronor.shbstaff
PROPS
