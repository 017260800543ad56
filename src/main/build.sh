#!/bin/bash
# generate-sources: R and the resource table with aapt, apps.zip from src/main/apps, the native library with gcc,
# and Robolectric's test_config.properties.
set -e
T=${1:-target}
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/assets $T/native
cp -r src/main/assets/. $T/assets/ 2>/dev/null || true
# directory entries come before their files, as ZipExtractor needs
if [ -d src/main/apps ]; then rm -f $T/assets/apps.zip; A=$(readlink -f $T/assets); (cd src/main/apps && python3 -m zipfile -c $A/apps.zip *); fi
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.raltator.mobile\n' \
  $(readlink -f $T/resources.ap_) $PWD/src/main/AndroidManifest.xml $(readlink -f $T/assets) > $T/test-classes/com/android/tools/test_config.properties
python3 -c "import zipfile; zipfile.ZipFile('$T/monitor/monitor.aar').extract('classes.jar', '$T/monitor')"
J=$(dirname $(dirname $(readlink -f $(which javac))))
gcc -shared -fPIC -O2 -I$J/include -I$J/include/linux -o $T/native/libencrypt.so src/main/jni/*.c -lcrypto
