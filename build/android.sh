#!/bin/bash
# Android steps Maven has no plugin for: the AARs' classes onto the class path, R (and
# com.fennetro.core.R2) from the resources by Debian's aapt, and the resource apk Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources $T/aar-res
res_args=(-S src/main/res)
packages=com.fennetro.core
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    case $name in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    if [ ! -f "$T/aar-res/$name.done" ]; then
        rm -rf "$T/aar-res/$name"
        unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$T/aar-res/$name" 2>/dev/null || true
        touch "$T/aar-res/$name.done"
    fi
    # -n keeps what is there, so a cleaned classes folder is filled again
    [ -f "$T/aar-res/$name/classes.jar" ] && unzip -q -n "$T/aar-res/$name/classes.jar" -x "META-INF/*" -d $out 2>/dev/null || true
    if [ -n "$(ls -A "$T/aar-res/$name/res" 2>/dev/null)" ]; then
        res_args+=(-S "$T/aar-res/$name/res")
        pkg=$(grep -o 'package="[^"]*"' "$T/aar-res/$name/AndroidManifest.xml" | cut -d'"' -f2)
        packages=$packages:$pkg
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $T/r.new
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I $FRAMEWORK \
    -J $T/r.new -F $T/resources.ap_
sed 's/public final class R {/public final class R2 {/' $T/r.new/com/fennetro/core/R.java \
    > $T/r.new/com/fennetro/core/R2.java
# Ids are inlined constants: when they change, the classes that use them are compiled again.
if ! diff -rq $T/r.new $T/generated-sources/r >/dev/null 2>&1; then
    rm -rf $T/generated-sources/r $T/classes/com/zentenia $T/classes/com/fennetro $T/test-classes/com/zentenia
    mv $T/r.new $T/generated-sources/r
else
    rm -rf $T/r.new
fi
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $T)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zentenia.ist
PROPS
