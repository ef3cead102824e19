#!/bin/bash
# Run by the pom before compiling: puts the classes of the androidx AARs and jars (copied to
# target/aar) in target/classes, builds R and the resource apk with Debian's aapt, and tells
# Robolectric where the manifest and that apk are.
set -e
cd target
for f in aar/*.jar; do unzip -qo $f -d classes; done
for f in aar/*.aar; do
  d=aar/$(basename $f .aar)
  unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d classes
done
# Debian's aapt (Android 10) knows no API 31 names, nor the <id/> and android:lStar forms.
rm -rf aar/*/res/values*-v31 aar/*/res/drawable-v31
sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#; /<attr name="android:lStar"\/>/d' aar/*/res/values/values.xml
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  -S aar/glance-appwidget-1.1.1/res -S aar/glance-1.1.1/res -S aar/core-1.7.0/res -S aar/work-runtime-2.7.1/res \
  --extra-packages androidx.glance.appwidget:androidx.glance:androidx.core:androidx.work \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.apk
javac -nowarn -d classes $(find r -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.valrodex.hr_flutter\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
