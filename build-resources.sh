#!/usr/bin/env bash
# Android build step that Maven lacks. Unpacks the AARs that maven-dependency-plugin copied into
# TARGET/aar, puts their classes into TARGET/classes (so they reach the compile and test class
# paths), and runs Debian's aapt over the app's and the AARs' resources: R.java into
# TARGET/generated-sources/r, the resource apk, and Robolectric's test_config.properties.
set -euo pipefail
target=$1
app=$(cd "$(dirname "$0")" && pwd)/src/main
res=(-S "$app/res")
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes"; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.norbelor.navigationsensor
EOF
