#!/usr/bin/env bash
# Run by the Maven build (generate-sources) with the target folder as its argument: unpacks each
# AAR that copy-dependencies left in target/aars, puts its classes into target/classes, and runs
# Debian's aapt over the app's resources and the AARs' resources. aapt writes R (the app's and each
# library's) and the resource APK that Robolectric loads through test_config.properties.
set -euo pipefail
target=$1
rm -rf "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"
res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
    "$target/resources.apk" "$PWD/src/main/AndroidManifest.xml" \
    > "$target/test-classes/com/android/tools/test_config.properties"
