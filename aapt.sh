#!/usr/bin/env bash
# Run by Maven (pom.xml) before compiling: unpacks the AARs that Maven copied to target/aar and
# target/test-aar, puts their classes on the class path, and runs Debian's aapt to make R for the
# app and for each AAR's package, and the resources file that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=() packages=com.jiuzhou.gamehall
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    case $aar in
        "$t"/test-aar/*) classes=$t/test-classes ;;
        *) classes=$t/classes
           packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
           [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
    esac
    unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$packages"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.base.quick.flashlight
EOF
