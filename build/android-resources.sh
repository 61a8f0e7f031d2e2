#!/usr/bin/env bash
# Runs at generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs that the
# dependency plugin copied to target/aar (main and test), puts each one's classes.jar into the
# class path, and links the app's resources with the main AARs' through Debian's aapt: R.java
# for the app and every AAR package, and a resources apk that Robolectric finds through
# com/android/tools/test_config.properties.
set -euo pipefail
base=$1 target=$2
res=(-S "$base/src/main/res") packages=()
for scope in main test; do
    classes=$target/classes; [ $scope = main ] || classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        [ ! -f "$dir/classes.jar" ] || (cd "$classes" && jar xf "$dir/classes.jar")
        [ $scope = main ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        if [ -d "$dir/res" ]; then
            # aapt v1 takes ids only as <item type="id" name="x"/>
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res+=(-S "$dir/res")
        fi
    done
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dormetix.warofrafts
PROPS
