#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR on the class path, links all
# Android resources with aapt2 into target/resources.ap_ (and the R classes into
# target/generated-sources/r), writes the file through which Robolectric finds them, and has the
# site stand-in (stubs/web) make its certificate.
set -euo pipefail
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
rm -rf $T/aar-x $T/res-flat $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-x $T/res-flat $T/generated-sources/r $T/assets

libs=() packages=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        $AAPT2 compile --dir "$dir/res" -o $T/res-flat/$name.zip
        libs+=(-R $T/res-flat/$name.zip)
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.cardview keeps the R class of the first commit, whose ids public.xml pins.
        [ "$package" != androidx.cardview ] && packages+=("$package")
    fi
done

$AAPT2 compile --dir src/main/res -o $T/res-flat/app.zip
$AAPT2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r \
    --auto-add-overlay "${libs[@]}" -R $T/res-flat/app.zip -o $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# The site stand-in's certificate, there before a test JVM reads its trust store.
java stubs/web/InstagramStandIn.java --keys $T/stub

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=tallelio.Reelsdownloader
PROPS
