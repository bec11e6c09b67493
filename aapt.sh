#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs copied to target/aar, puts their classes on
# the class paths (main ones in target/classes, test-only ones in target/test-classes) and links
# their resources with the app's through Debian's aapt, which writes R.java and resources.ap_.
set -euo pipefail
t=target
rm -rf $t/aarx
mkdir -p $t/aarx $t/classes $t/test-classes $t/android $t/generated-sources/aapt
res=() pkgs=()
for a in $t/aar/all/*.aar; do
    n=$(basename "$a" .aar) d=$t/aarx/$n out=$t/test-classes
    unzip -qo "$a" -d "$d"
    [ -e $t/aar/main/$n.aar ] && out=$t/classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $out
    done
    [ $out = $t/classes ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # aapt knows only the long form of an id declaration
        sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$d"/res/values*/*.xml 2>/dev/null || true
        res+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/aapt --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/android/resources.ap_
