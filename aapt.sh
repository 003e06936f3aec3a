#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs that
# copy-dependencies left in target/aar, puts their classes into target/classes (Robolectric's own into
# target/test-classes), compiles the app's and the libraries' resources with Debian's aapt into
# target/mydouble.ap_ with the libraries' R classes, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
res=()
packages=()
for aar in aar/*/*/*.aar; do
    scope=${aar#aar/}; scope=${scope%%/*}
    dir=unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    classes=$([ "$scope" = main ] && echo classes || echo test-classes)
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$scope" = main ] && [ -d "$dir/res" ] || continue
    # What aapt 1 can't read: <id> tags, a format on attributes that the framework defines, and
    # forward references to ids that the AAR declares only in its R.txt.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
    mkdir -p "$dir/res/values"
    { echo '<resources>'
      awk '$1 == "int" && $2 == "id" { print "<item type=\"id\" name=\"" $3 "\" />" }' "$dir/R.txt"
      echo '</resources>'; } > "$dir/res/values/r_txt_ids.xml"
    res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p generated-sources/aapt test-classes/com/android/tools
extra=$(IFS=:; echo "${packages[*]}")
# --custom-package keeps aapt from writing a second com.example.mydouble.R beside the one in src.
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F mydouble.ap_ -J generated-sources/aapt \
    --custom-package androidx.core --extra-packages "${extra/androidx.core:/}"
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/mydouble.ap_
android_custom_package=com.example.mydouble
PROPERTIES
