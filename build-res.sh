#!/bin/bash
# Unpacks the AARs' classes into target/classes and compiles app + library resources with aapt.
set -e
T=target; A=$T/aar
mkdir -p $T/classes $T/generated-sources/r $T/res-apk
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); mkdir -p $A/$n; (cd $A/$n && unzip -qo ../../../$f); done
for d in $A/*/; do [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar); done
python3 fixres.py $A/*
for d in $A/*/res; do for q in $(ls $d | grep -E -- '-v3[0-9](-|$)'); do rm -rf $d/$q; done; done
S=""; P=""
for d in $A/*/; do [ -d $d/res ] && S="$S -S $d/res"; [ -f $d/AndroidManifest.xml ] && [ -d $d/res ] && P="$P:$(grep -o "package=\"[^\"]*\"" $d/AndroidManifest.xml | cut -d\" -f2)"; done
AS=""; [ -d src/main/assets ] && AS="-A src/main/assets"
aapt package -f -m $AS --non-constant-id -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -F $T/res-apk/resources.ap_
mkdir -p $T/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ralteza.unitconverter\n' "$PWD/$T/res-apk/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/classes/com/android/tools/test_config.properties
